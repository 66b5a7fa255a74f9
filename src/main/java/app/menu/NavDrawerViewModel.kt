/*
 * Builds the drawer menu from the signed-in member and whether any subscriptions are active, and
 * relays menu clicks as events. Both inputs follow login state: transformLatest drops the previous
 * stream on each login change and emits a single null while logged out. combine waits for a value
 * from both before the first menu is built. Until then, navItems starts as an empty list.
 */
package app.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.flow.toObservable
import app.login.LoginTracker
import app.member.MemberUseCase
import app.subscriptions.FetchSubscriptionsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NavDrawerViewModel @Inject constructor(
  memberUseCase: MemberUseCase,
  fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
  loginTracker: LoginTracker,
  navDrawerItemsUseCase: MenuBuilder
) : ViewModel() {
  private val membership = loginTracker.loggedIn().transformLatest { loggedIn ->
    emitAll(
      if (loggedIn) memberUseCase.observeMember(false)
      else flowOf(null)
    )
  }.map {
    // A null wrapper from the logged-out branch and null data both map to null.
    // distinctUntilChanged then skips repeats, so the menu is rebuilt only on real changes.
    it?.data
  }.distinctUntilChanged()

  private val activeSubscriptions = loginTracker.loggedIn().transformLatest { loggedIn ->
    emitAll(
      if (loggedIn) fetchSubscriptionsUseCase.observe().asFlow()
      else flowOf(null)
    )
  }.map { it?.data }.distinctUntilChanged()

  /**
   * A null or empty subscription list both count as no active subscriptions.
   */
  val navItems = combine(
    membership,
    activeSubscriptions
  ) { member, subscriptions ->
    member to subscriptions
  }.map { (member, subscriptions) ->
    navDrawerItemsUseCase.createMenu(
      member,
      subscriptions != null && subscriptions.isNotEmpty()
    ) { handleEvent(it) }
  }.toObservable(viewModelScope, emptyList())

  /**
   * With no replay, an action emitted while nothing collects events is lost.
   */
  private val eventChannel = MutableSharedFlow<MenuAction>()
  val events: Flow<MenuAction> = eventChannel

  private fun handleEvent(event: MenuAction) {
    // emit can suspend, so it runs in a coroutine scoped to the ViewModel.
    viewModelScope.launch {
      eventChannel.emit(event)
    }
  }
}
