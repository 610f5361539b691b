package com.garrilix.common.network

/** A loaded value together with how its load went; layouts bind it to show the data or the error view. */
class Resource<out T>(val status: Status, val data: T?) {
    companion object {
        @JvmStatic
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data)
    }
}

enum class Status { SUCCESS, EMPTY, ERROR }

/** Called from an error view to load again. */
interface ReloadListener {
    fun onReload()
}
