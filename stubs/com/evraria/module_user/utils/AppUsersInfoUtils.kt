/*
 * Stand-in for the user module's sign-in and VIP service, which is not part of this project:
 * nobody signs in here, so nobody is a VIP.
 */
package com.evraria.module_user.utils

object AppUsersInfoUtils {
    fun isVip(): Boolean = false
}
