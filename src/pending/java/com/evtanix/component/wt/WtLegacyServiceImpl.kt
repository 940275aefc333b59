/*
 * Router-registered singleton that stores accounts in a lazily created WtAccountManager and
 * answers queries by accountNature and login flag. The last-login account is held in a separate
 * field that only setLastLoginAccount changes. The overload that takes accountNature asks the
 * manager instead, so the two getters can return different accounts.
 */
package com.evtanix.component.wt

import com.evtanix.component.wt.account.WtAccount
import com.evtanix.component.wt.account.WtAccountManager
import com.evtanix.router.annotation.RouterService

@RouterService(interfaces = [IWtLegacyService::class], key = ["WtLegacyService"], singleton = true)
class WtLegacyServiceImpl : IWtLegacyService {

    private val accountManager: WtAccountManager by lazy { WtAccountManager() }

    private var lastLoginAccount: WtAccount? = null

    override fun addAccount(account: WtAccount) {
        accountManager.add(account)
    }

    /**
     * Replaces the stored accounts rather than appending to them: an empty call leaves no
     * accounts.
     */
    override fun addAccounts(vararg accounts: WtAccount) {
        clearAccounts()
        accounts.forEach { addAccount(it) }
    }

    override fun clearAccounts() {
        accountManager.clear()
    }

    override fun getAccounts(accountNature: Int): List<WtAccount> {
        return accountManager.filter { it.accountNature == accountNature }
    }

    override fun getLastLoginAccount(): WtAccount? {
        return lastLoginAccount
    }

    override fun getLoginAccounts(accountNature: Int): List<WtAccount> {
        return accountManager.filter {
            it.accountNature == accountNature && it.isLogin
        }
    }

    override fun removeAccount(account: WtAccount) {
        accountManager.remove(account)
    }

    override fun resetAccount(account: WtAccount) {
        // Resets the stored account that the manager finds for this one; nothing happens if none
        // is found.
        accountManager.find(account)?.reset()
    }

    override fun resetAccounts() {
        // Resets every account returned by filter when it is called without a condition.
        accountManager.filter().forEach { it.reset() }
    }

    override fun setLastLoginAccount(lastLoginAccount: WtAccount?) {
        this.lastLoginAccount = lastLoginAccount
    }

    override fun updateAccount(account: WtAccount) {
        accountManager.update(account)
    }

    /**
     * Unlike the no-argument getter, this reads from the manager and ignores the field set by
     * setLastLoginAccount.
     */
    override fun getLastLoginAccount(accountNature: Int): WtAccount? {
        return accountManager.getLastLoginAccount(accountNature)
    }
}
