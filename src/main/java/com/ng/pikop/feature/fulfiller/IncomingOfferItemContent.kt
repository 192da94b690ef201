@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ng.pikop.feature.fulfiller

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.OfferResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Draws one incoming offer row: a padded Box around IncomingOfferComponent, with accept and
 * refresh callbacks kept across recompositions.
 */
class IncomingOfferItemContent(
    private val items: List<Any>,
    private val coroutineScope: CoroutineScope,
    private val apiService: ApiService,
    private val context: Context,
    private val onAcceptOffer: (String) -> Unit,
    private val fetchDashboardData: () -> Job,
    private val isLoading: MutableState<Boolean>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // When changed carries no information for scope (bits 6), the composer is asked: 4 means
        // changed, 2 means unchanged; index uses 48 with 32 and 16.
        var dirty = if ((changed and 6) == 0) {
            changed or if (composer.changed(scope)) 4 else 2
        } else {
            changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // With bit 1 set the masked value is odd and cannot equal 146, so the body runs.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws ClassCastException if the item at this index is not an OfferResponse.
            val offer = items[index] as OfferResponse
            composer.startReplaceGroup(-1633250626)
            val modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
            sourceInformationMarkerStart(
                composer,
                1042775818,
                "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
            )
            // Top-start alignment without propagating min constraints, the same as Box defaults.
            val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            sourceInformationMarkerStart(
                composer,
                -1159599143,
                "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh"
            )
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -553112988,
                "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A layout node is created on first insertion; later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Order is kept: the deactivated-node assertion runs before the modifier is set.
            Updater<ComposeUiNode>(composer).apply {
                set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                set(materialized, ComposeUiNode.SetModifier)
            }
            sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
            val boxScope: BoxScope = BoxScopeInstance
            composer.startReplaceGroup(-177367188)
            // Only these inputs are compared; isLoading is captured but never checked, so a new
            // state object alone keeps the old action.
            val invalid = composer.changedInstance(coroutineScope) or
                    composer.changedInstance(apiService) or
                    composer.changed(offer) or
                    composer.changedInstance(context) or
                    composer.changed(onAcceptOffer) or
                    composer.changed(fetchDashboardData)
            var acceptAction = composer.rememberedValue()
            // Composer.Empty marks a slot never written, so the first composition always builds
            // the action.
            if (invalid || acceptAction === Composer.Empty) {
                acceptAction = AcceptOfferAction(
                    coroutineScope = coroutineScope,
                    apiService = apiService,
                    offer = offer,
                    context = context,
                    onAcceptOffer = onAcceptOffer,
                    fetchDashboardData = fetchDashboardData,
                    isLoading = isLoading
                )
                composer.updateRememberedValue(acceptAction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-177311827)
            // The refresh action depends only on fetchDashboardData.
            val refreshInvalid = composer.changed(fetchDashboardData)
            var refreshAction = composer.rememberedValue()
            if (refreshInvalid || refreshAction === Composer.Empty) {
                refreshAction = RefreshDashboardAction(fetchDashboardData)
                composer.updateRememberedValue(refreshAction)
            }
            composer.endReplaceGroup()
            // Remembered values come back untyped; both slots hold the function objects stored
            // above.
            @Suppress("UNCHECKED_CAST")
            val onAccept = acceptAction as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val onReset = refreshAction as () -> Unit
            // Passing 0 gives the callee no stability information, so it checks its own
            // parameters.
            IncomingOfferComponent(
                offer = offer,
                onAccept = onAccept,
                onReset = onReset,
                composer = composer,
                changed = 0
            )
            // Closes the Box content marker before the node ends; the next three close the node,
            // Layout and Box markers in reverse order of opening.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Nothing relevant changed, so the previous output of this row is kept.
        composer.skipToGroupEnd()
    }
}
