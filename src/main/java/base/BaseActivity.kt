package base

import androidx.appcompat.app.AppCompatActivity

/** The activities' base class. */
open class BaseActivity : AppCompatActivity()
