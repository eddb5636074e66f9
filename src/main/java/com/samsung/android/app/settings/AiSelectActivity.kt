package com.samsung.android.app.settings

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class AiSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The replace runs on every onCreate, so after recreation the restored fragment is swapped
        // for a fresh AiSelectFragment.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, AiSelectFragment())
            .commit()
    }
}
