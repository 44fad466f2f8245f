/*
 * Drives a fuel card screen as a small state machine. The UI dispatches a show or hide loading
 * action, and reduce picks the next state from the current state and that action. getCardData
 * fetches the card in a coroutine and feeds the result back as a Loaded action. Every state
 * carries a card, so the screen always has something to draw, with placeholders during Initial and
 * Loading.
 */
package com.norvirio.driver.app.presentation.commonViewModel

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.core.domain.model.CardData
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.domain.usecase.GetCardUseCase.CardResult
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Starts in Initial with a placeholder card of dashes and dots, which Loading reuses until a fetch
 * completes.
 */
class FuelCardViewModel @Inject constructor(private val getCardUseCase: GetCardUseCase) :
    ComposeBaseViewModel<FuelCardViewModel.FuelCardState, FuelCardViewModel.FuelCardAction>(
        initialState = FuelCardViewModel.FuelCardState.Initial(
            mockCard = CardData(
                cardNumber = "---- ---- ---- ----",
                holderName = ".  .  .  .  .  .  .  .",
                limit = ". . . . . . . .",
                balance = ". . . . . . . .",
            )
        )
    ) {
    /**
     * ShowLoadingAction leads to fetches with allowCached true and HideLoadingAction to fetches
     * with false; Loaded carries the fetch result back into reduce.
     */
    sealed class FuelCardAction : UiEvent {
        object ShowLoadingAction : FuelCardAction()
        data class Loaded(val result: CardResult) : FuelCardAction()
        object HideLoadingAction : FuelCardAction()
    }

    /**
     * card is what the screen renders in every state: a placeholder in Initial and Loading, the
     * fetched card in DisplayingData.
     */
    sealed class FuelCardState(open val card: CardData) : UiState {
        data class Initial(val mockCard: CardData) : FuelCardState(card = mockCard)
        data class Loading(val mockCard: CardData) : FuelCardState(card = mockCard)
        data class DisplayingData(val fetchedCard: CardData) :
            FuelCardState(card = fetchedCard)

        /**
         * Every field is an empty string, used when the fetch reports no card.
         */
        object EmptyState : FuelCardState(
            card = CardData(
                cardNumber = "",
                holderName = "",
                limit = "",
                balance = "",
            )
        )

        /**
         * Card number and holder get a fixed error text, while limit and balance stay blank.
         */
        object ErrorState : FuelCardState(
            card = CardData(
                cardNumber = "Ошибка загрузки",
                holderName = "Ошибка загрузки",
                limit = "",
                balance = "",
            )
        )
    }

    /**
     * Each branch handles one current state; an action the state does not expect either re-sets
     * the same state or is dropped.
     */
    override fun reduce(viewState: FuelCardState, viewAction: FuelCardAction) {
        when (viewState) {
            is FuelCardState.Initial -> {
                when (viewAction) {
                    FuelCardAction.ShowLoadingAction -> {
                        setState(FuelCardState.Loading(mockCard = viewState.card))
                        // Moving to Loading before the fetch makes the returning Loaded hit the
                        // Loading branch; in Initial the two actions differ only in whether a
                        // cached card may be used.
                        getCardData(true)
                    }
                    FuelCardAction.HideLoadingAction -> {
                        setState(FuelCardState.Loading(mockCard = viewState.card))
                        getCardData(false)
                    }
                    else -> {
                        // A Loaded arriving before any fetch was requested is ignored.
                        setState(viewState)
                    }
                }
            }
            is FuelCardState.Loading -> {
                setState(
                    when (viewAction) {
                        is FuelCardAction.Loaded -> {
                            // Error maps to ErrorState, Empty to EmptyState, and Success to
                            // DisplayingData holding the fetched card.
                            when (viewAction.result) {
                                is CardResult.Error -> {
                                    FuelCardState.ErrorState
                                }
                                CardResult.Empty -> {
                                    FuelCardState.EmptyState
                                }
                                is CardResult.Success -> {
                                    FuelCardState.DisplayingData(fetchedCard = viewAction.result.card)
                                }
                            }
                        }
                        else -> {
                            // Show or hide actions while a fetch is running start no second fetch.
                            viewState
                        }
                    }
                )
            }
            is FuelCardState.DisplayingData -> {
                when (viewAction) {
                    FuelCardAction.ShowLoadingAction -> {
                        // Refreshes, possibly from cache, without leaving DisplayingData, so the
                        // current card stays on screen until the result arrives.
                        getCardData(true)
                    }
                    FuelCardAction.HideLoadingAction -> {
                        // Forces a fresh fetch and shows the current card as the Loading
                        // placeholder meanwhile.
                        setState(FuelCardState.Loading(mockCard = viewState.card))
                        getCardData(false)
                    }
                    is FuelCardAction.Loaded -> {
                        setState(
                            when (viewAction.result) {
                                is CardResult.Error -> FuelCardState.ErrorState

                                CardResult.Empty -> FuelCardState.EmptyState

                                is CardResult.Success -> FuelCardState.DisplayingData(
                                    viewAction.result.card
                                )
                            }
                        )
                    }
                }
            }
            FuelCardState.EmptyState -> {
                when (viewAction) {
                    is FuelCardAction.Loaded -> {
                        when (viewAction.result) {
                            is CardResult.Error -> {
                                setState(FuelCardState.ErrorState)
                            }

                            // Another empty result leaves EmptyState as it is.
                            CardResult.Empty -> Unit

                            is CardResult.Success -> {
                                setState(FuelCardState.DisplayingData(fetchedCard = viewAction.result.card))
                            }
                        }

                    }
                    // From EmptyState only ShowLoadingAction retries, and the empty card stays
                    // shown until its result comes.
                    FuelCardAction.HideLoadingAction -> Unit
                    FuelCardAction.ShowLoadingAction -> {
                        getCardData(true)
                    }
                }
            }
            // A result arriving in ErrorState is dropped; only HideLoadingAction retries, with a
            // fresh fetch.
            FuelCardState.ErrorState -> {
                when (viewAction) {
                    is FuelCardAction.Loaded -> Unit

                    FuelCardAction.HideLoadingAction -> {
                        // Loading then holds the error card as its placeholder, so the error text
                        // stays visible until the retry finishes.
                        setState(FuelCardState.Loading(viewState.card))
                        getCardData(false)
                    }
                    FuelCardAction.ShowLoadingAction -> Unit
                }
            }
        }
    }

    /**
     * Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared. The result
     * is dispatched rather than applied, so it passes through reduce against whatever state is
     * current when it arrives.
     */
    private fun getCardData(allowCached: Boolean) = viewModelScope.launch {
        val result = getCardUseCase.fetchCard(allowCached)
        dispatch(FuelCardAction.Loaded(result))
    }


}
