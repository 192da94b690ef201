/*
 * Shows a fixed list of four delivery categories as tappable cards, each with an icon and a title.
 * A tap passes the card's id string, not its shown title, to onCategorySelected. The screen keeps
 * no selection of its own, and Back just calls onBackClick.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ng.pikop.R

/**
 * Each Triple holds the id sent to the caller, the visible title and the drawable, and FOOT_AGENT
 * and CYCLIST share one icon. Cards appear in list order, so an entry added here becomes a new
 * card in that position.
 */
private val fulfillerCategories = listOf(
    Triple("RIDER", "Rider", R.drawable.agent_icon_rider),
    Triple("DRIVER", "Driver", R.drawable.agent_icon_driver),
    Triple("FOOT_AGENT", "Foot agent", R.drawable.agent_icon_foot_agent_cyclist),
    Triple("CYCLIST", "Cyclist", R.drawable.agent_icon_foot_agent_cyclist),
)

/** How the fulfiller delivers; the chosen category id opens its sign-up. */
@Composable
fun FulfillerCategorySelectionScreen(onCategorySelected: (String) -> Unit, onBackClick: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("How will you deliver?", style = MaterialTheme.typography.headlineSmall)
        fulfillerCategories.forEach { (id, title, icon) ->
            Card(Modifier.fillMaxWidth().clickable { onCategorySelected(id) }) {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // contentDescription is null because the title next to the icon already names
                    // the card, so screen readers skip the image.
                    Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
                    Spacer(Modifier.width(16.dp))
                    Text(title, style = MaterialTheme.typography.titleMedium)
                }
            }
        }
        TextButton(onClick = onBackClick) { Text("Back") }
    }
}
