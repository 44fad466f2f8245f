/*
 * Describes a required document as read from JSON: a name, a document date kept as text and a list
 * of DocField entries, each naming one input by type, slug and label. The outer equals compares
 * fields as a list, which delegates to DocField.equals element by element. Two documents therefore
 * match only when their fields agree in the same order.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class RequiredDocument : Mapped {
    @SerializedName("name") var name: String = ""
        private set
    @SerializedName("document_date") var documentDate: String = ""
        private set
    /**
     * Defaults to an empty list, so a document without a fields key equals one with an empty
     * fields array, provided the other fields match.
     */
    @SerializedName("fields") var fields: List<DocField> = emptyList()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequiredDocument) return false

        if (name != other.name) return false
        if (documentDate != other.documentDate) return false
        if (fields != other.fields) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + documentDate.hashCode()
        result = 31 * result + fields.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequiredDocument(name=$name, documentDate=$documentDate, fields=$fields)"
    }

    /**
     * Nested type for one field of a document; it follows the same pattern of private setters and
     * empty-text defaults as its enclosing class.
     */
    class DocField : Mapped {
        @SerializedName("type") var type: String = ""
            private set
        @SerializedName("slug") var slug: String = ""
            private set
        @SerializedName("label") var label: String = ""
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocField) return false

            if (type != other.type) return false
            if (slug != other.slug) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + slug.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "DocField(type=$type, slug=$slug, label=$label)"
        }
    }
}
