/*
 * Shows a single status row whose icon, icon tint, label and label colour all switch together on
 * whether the shared photo Uri state holds a value. The row reads the state but never writes it,
 * so whatever owns that state decides when a photo counts as attached.
 */
package com.ng.pikop.feature.order

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The photo row of the quote screen's item card, called with the card's ColumnScope. */
internal class PhotoAttachmentContent(private val itemPhotoUri: MutableState<Uri?>) {
  /**
   * Being an invoke operator, the instance is called like a composable function from inside the
   * card's column.
   */
  @Composable
  operator fun invoke(cardScope: ColumnScope) {
    Row(modifier = Modifier.padding(all = 16.dp), verticalAlignment = Alignment.CenterVertically) {
      // Reading the state here ties recomposition to changes of the Uri, and null means no photo
      // yet.
      val hasPhoto = itemPhotoUri.value != null
      // The label beside the icon states the same status, so the icon gets no content description.
      Icon(
        imageVector = if (hasPhoto) Icons.Default.CheckCircle
        else Icons.Default.AddAPhoto,
        contentDescription = null,
        tint = if (hasPhoto) MaterialTheme.colorScheme.primary
        else Color.Gray,
      )
      Spacer(modifier = Modifier.width(width = 16.dp))
      // With a non-null Uri this shows "Photo Attached" in onPrimaryContainer; with null, "Take
      // Photo of Item" in primary.
      Text(
        text = if (hasPhoto) "Photo Attached"
        else "Take Photo of Item",
        style = MaterialTheme.typography.titleSmall,
        color = if (hasPhoto) MaterialTheme.colorScheme.onPrimaryContainer
        else MaterialTheme.colorScheme.primary,
      )
    }
  }
}
