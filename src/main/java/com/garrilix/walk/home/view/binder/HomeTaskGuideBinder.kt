package com.garrilix.walk.home.view.binder

/** The row the money guide points at: the first task row of the list (-1: none). */
object HomeTaskGuideBinder {
    var guidePosition = -1
}
