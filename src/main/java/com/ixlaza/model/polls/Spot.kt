/*
 * A Spot built without an id takes the next value of one shared counter, starting at 0.
 */
package com.ixlaza.model.polls

data class Spot(val id: Long = counter++, val name: String, val city: String, val url: String) {
    companion object {
        private var counter = 0L
    }
}
