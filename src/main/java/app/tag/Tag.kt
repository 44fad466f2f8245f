package app.tag

/** Wraps a string value; [toString] returns the value itself. */
data class Tag(val value: String) {
    companion object {
        @JvmStatic
        fun of(value: String): Tag = Tag(value)
    }

    override fun toString(): String = value
}
