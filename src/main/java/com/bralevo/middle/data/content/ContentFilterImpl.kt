/*
 * Decides whether content items may be shown, based on the user's login and deposit state, the
 * current country and locale language, the platform, and the regulation type. The synchronous
 * methods read the current parameters once per call. The reactive methods build a fresh Parameters
 * on each relevant user-state change and filter again. Every item's Filter goes through the same
 * chain of checks, and all of them must pass. An item whose filter is null always passes.
 */
package com.bralevo.middle.data.content

import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem
import com.bralevo.unified.commons.model.filter.Visibility
import rx.Observable
import rx.functions.Func1

class ContentFilterImpl(
        private val userService: UserService,
        private val repository: Repository
) : ContentFilter {
    // Only login and deposit changes affect filtering
    private val loginStateChanges: Observable<UserState>
        get() = userService.userStateObservable
                .distinctUntilChanged(
                { previousState: UserState, currentState: UserState -> previousState.isLoggedIn == currentState.isLoggedIn && previousState.withDeposit == currentState.withDeposit })
    /**
     * Country and locale are read at the moment each user state is emitted. A change to country or
     * locale alone does not trigger a new emission.
     */
    private val parametersChanges: Observable<Parameters>
        get() = loginStateChanges.map { state: UserState ->
            Parameters(state,
                    repository.currentCountryCode,
                    I18N.get().currentLocale
            )
        }

    private fun currentParameters() = Parameters(userService.userState,
            repository.currentCountryCode,
            I18N.get().currentLocale
    )

    override fun <T : FilteredItem?> filterItem(item: T): Observable<T> {
       // The item is checked again on every parameter emission. A rejected item produces an error,
       // and that error ends the returned stream.
       return parametersChanges.flatMap { parameters -> if(filterItem(item, parameters))
                                                    Observable.just(item)
                                                    else Observable.error(ContentFilter.ItemNotAllowedException())
       }
    }

    override fun <T : FilteredItem?> filter(items: Collection<T>): Observable<List<T>> {
        return filterItemsObservable(Observable.from(items))
    }

    override fun <T : FilteredItem?> filter(items: Observable<Collection<T>>): Observable<List<T>> {
        // Each emitted collection is flattened into single items, so the result is one list built
        // from all collections in the source.
        return filterItemsObservable(items.flatMapIterable { x: Collection<T> -> x })
    }

    override fun <T : FilteredItem?> filterItems(items: List<T>): List<T> {
return filterItems(items, null)
    }

    override fun <T : FilteredItem?> filterItems(items: List<T>, p: ContentFilter.Predicate<T>?): List<T> {
         return ArrayList<T>().apply {
            val parameters = currentParameters()
            // The caller's predicate runs first. Items it rejects are skipped without running the
            // content checks, and a null predicate means only the content checks apply.
            for (item in items) if (p!=null && !p.call(item)) continue else if(filterItem(item, parameters)) add(item)
        }
    }

    override fun <T : FilteredItem?> filter(item: T?): T? {
        // A null item yields null instead of being checked.
        return if(item!=null && filterItem(item, currentParameters()))  item else null
    }

    private fun <T : FilteredItem?> filterItemsObservable(items: Observable<T>): Observable<List<T>> {
        // toList emits only once the items stream completes. Each parameter emission subscribes to
        // the items stream again and produces a new list.
        return parametersChanges.flatMap { parameters -> items.filter(filterFunc(parameters)).toList() }
    }

    private fun filterFunc(parameters: Parameters): Func1<FilteredItem?, Boolean?> {
        return Func1 { item: FilteredItem? -> filterItem(item!!, parameters) }
    }

    private fun <T : FilteredItem?> filterItem(item: T, parameters: Parameters): Boolean {
        val filter = item!!.filter
        // Because && binds tighter than ||, a null filter returns true at once. Otherwise all five
        // checks must pass.
        return (filter == null || filterByUserState(filter, parameters.userState)
                && filterByLanguage(filter, parameters.language)
                && filterByCountry(filter, parameters.country)
                && filterByPlatform(filter)
                && filterByRegulation(filter))
    }

    private fun filterByUserState(filter: Filter, userState: UserState): Boolean {
        var allowed = true
        val allowedState = filter.allowedUserState
        // A null allowed state, or any Visibility value other than these three, leaves the item
        // allowed. For example, a loggedOut item shown to a logged-in user gives false.
        if (allowedState != null) when (allowedState) {
            Visibility.loggedIn -> allowed = userState.isLoggedIn
            Visibility.loggedInWithDeposit -> allowed = userState.isLoggedIn && userState.withDeposit
            Visibility.loggedOut -> if (userState.isLoggedIn) allowed = false
            else -> {
            }
        }
        return allowed
    }

    private fun filterByLanguage(filter: Filter, language: String): Boolean {
        val allowed = filter.allowedLanguages
        val blocked = filter.blockedLanguages
        // The allowed list wins whenever it is present. The blocked list is consulted only when
        // allowed is null, and an empty allowed list rejects every language.
        return when {
            allowed != null -> allowed.any { it.equals(language, ignoreCase = true) }
            blocked != null -> !blocked.any { it.equals(language, ignoreCase = true) }
            else -> true
        }
    }

    private fun filterByRegulation(filter: Filter): Boolean {
        val blocked: Set<String>?
        val allowed: Set<String>?
            blocked = filter.blockedRegulations
            allowed = filter.allowedRegulations
        return when {
            // Here the blocked list wins only when it is non-empty. For example, an empty blocked
            // set with allowed {"X"} passes only regulation type X, compared ignoring case.
            blocked != null && blocked.isNotEmpty() -> !blocked.any { it.equals(repository.regulationConfig.type.toString(), ignoreCase = true) }
            allowed != null -> allowed.any { it.equals(repository.regulationConfig.type.toString(), ignoreCase = true) }
            else -> true
        }

    }

    private fun filterByPlatform(filter: Filter): Boolean {
        val blocked = filter.blockedPlatforms
        val allowed = filter.allowedPlatforms
        val currentPlatform = "android"
        return when {
            // The precedence matches the regulation check: a non-empty blocked list decides,
            // otherwise a present allowed list must contain "android".
            blocked != null && blocked.isNotEmpty() -> !blocked.any { it.equals(currentPlatform, ignoreCase = true) }
            allowed != null -> allowed.any { it.equals(currentPlatform, ignoreCase = true) }
            else -> true
        }
    }

    private fun filterByCountry(filter: Filter, country: String?): Boolean {
        // With no known country, the country check is skipped and the item passes it.
        if (country != null) {
            val allowed = filter.allowedCountries
            val blocked = filter.blockedCountries
            when {
                allowed != null -> return allowed.any { it.equals(country, ignoreCase = true) }
                blocked != null -> return !blocked.any { it.equals(country, ignoreCase = true) }
            }
        }
        return true
    }

    /**
     * Holds the values that a single filtering pass compares every item against.
     */
    private class Parameters(internal val userState: UserState, internal val country: String?, internal val language: String)
}
