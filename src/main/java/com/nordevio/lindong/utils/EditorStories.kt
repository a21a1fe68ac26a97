package com.nordevio.lindong.utils

/** The countdown component store, under the name ComposeFragment uses. */
typealias EditorStories = CountdownWidgetStore
