/*
 * Keeps the signed-in user's id under one preference key. setUser and clearUser write that key,
 * and getUser builds a fresh User from the stored value on every call.
 */
package unnamed

/** The signed-in user, kept in the PreferenceStore. */
class UserManager private constructor() {
    class User(val id: String)

    fun setUser(id: String) = PreferenceStore.putString(KEY_USER_ID, id)

    /**
     * Writes null, so a later getUser reads whatever PreferenceStore returns for an unset key.
     */
    fun clearUser() = PreferenceStore.putString(KEY_USER_ID, null)

    companion object {
        private const val KEY_USER_ID = "USER_ID"
        private val instance = UserManager()

        fun getInstance() = instance

        fun getUser() = User(PreferenceStore.getString(KEY_USER_ID))
    }
}
