/*
 * Performs field injection for BaseKtActivity through Dagger's runtime Binding API. attach
 * resolves one binding for each injected field plus the members binding of BaseInjectorActivity,
 * getDependencies reports all four as members-injection dependencies, and injectMembers fills this
 * class's fields before delegating to the supertype binding. attach must succeed before get or
 * injectMembers run.
 */
package com.SolveDex.main

import com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil
import com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil
import com.SolveDex.util.instances.ProductsInstance

import dagger.internal.Binding
import dagger.internal.Linker

/** Dagger Inject */
@Suppress("UNCHECKED_CAST")
class `BaseKtActivity$$InjectAdapter` : Binding<BaseKtActivity>(
        "com.SolveDex.main.BaseKtActivity",
        "members/com.SolveDex.main.BaseKtActivity",
        false, BaseKtActivity::class.java
) {
    /**
     * Each field is set by attach and read in injectMembers; reading one before attach assigns it
     * throws.
     */
    private lateinit var firstAppOpenPrefsUtil: Binding<FirstAppOpenPrefsUtil>
    private lateinit var userReviewedTheAppPrefsUtil: Binding<UserReviewedTheAppPrefsUtil>
    private lateinit var productsInstance: Binding<ProductsInstance>
    private lateinit var supertype: Binding<BaseInjectorActivity>

    // requestBinding answers null for a binding not linked yet; the Linker then calls attach again.
    override fun attach(linker: Linker) {
        firstAppOpenPrefsUtil = linker.requestBinding(
                "com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil",
                BaseKtActivity::class.java, javaClass.classLoader
        ) as Binding<FirstAppOpenPrefsUtil>? ?: return
        userReviewedTheAppPrefsUtil = linker.requestBinding(
                "com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil",
                BaseKtActivity::class.java, javaClass.classLoader
        ) as Binding<UserReviewedTheAppPrefsUtil>? ?: return
        productsInstance = linker.requestBinding(
                "com.SolveDex.util.instances.ProductsInstance",
                BaseKtActivity::class.java, javaClass.classLoader
        ) as Binding<ProductsInstance>? ?: return
        // The members key injects the fields declared by BaseInjectorActivity rather than
        // providing an instance.
        supertype = linker.requestBinding(
                "members/com.SolveDex.main.BaseInjectorActivity",
                BaseKtActivity::class.java, javaClass.classLoader, false, true
        ) as Binding<BaseInjectorActivity>? ?: return
    }

    /**
     * Lists all four bindings as members-injection dependencies, so the Linker can check they
     * exist before injection starts.
     */
    override fun getDependencies(
            getBindings: MutableSet<Binding<*>>,
            injectMembersBindings: MutableSet<Binding<*>>
    ) {
        injectMembersBindings.add(firstAppOpenPrefsUtil)
        injectMembersBindings.add(userReviewedTheAppPrefsUtil)
        injectMembersBindings.add(productsInstance)
        injectMembersBindings.add(supertype)
    }

    /**
     * Builds the activity with its no-argument constructor and injects it at once.
     */
    override fun get(): BaseKtActivity {
        val result = BaseKtActivity()
        injectMembers(result)
        return result
    }

    /**
     * This class's three fields are filled first, then the supertype binding fills the fields
     * declared by BaseInjectorActivity.
     */
    override fun injectMembers(`object`: BaseKtActivity) {
        `object`.firstAppOpenPrefsUtil = firstAppOpenPrefsUtil.get()
        `object`.userReviewedTheAppPrefsUtil = userReviewedTheAppPrefsUtil.get()
        `object`.productsInstance = productsInstance.get()
        supertype.injectMembers(`object`)
    }
}
