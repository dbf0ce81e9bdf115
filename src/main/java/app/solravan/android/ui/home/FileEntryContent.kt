/*
 * Draws the content of one remote file-system row: the entry name on the first line, an optional
 * second line under it, and a chevron on the right for directories. While isDownloading is true,
 * the second line is a downloading message. Otherwise files show a short formatted size, and
 * directories get no second line. All inputs are vals fixed at construction, so a changed state
 * needs a new instance.
 */
package app.solravan.android.ui.home

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.core.RemoteStorageEntry

/** Directory/File row: name + size or download status + chevron (if folder). */
class FileEntryContent(
    private val isDir: Boolean,
    private val entry: RemoteStorageEntry,
    private val isDownloading: Boolean,
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the width left over beside the chevron, so a long
            // name is ellipsized instead of pushing the chevron off the row.
            Column(
                modifier = Modifier.weight(1f).padding(end = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name is kept to one unwrapped line, and any overflow is cut with an
                // ellipsis.
                Text(
                    text = entry.name,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                )
                val sizeText =
                    when {
                        // This case is checked first, so a file being downloaded shows the status
                        // message instead of its size.
                        isDownloading -> stringResource(R.string.pc_files_downloading, entry.name)
                        // The size is converted to Long for formatShortFileSize, which formats it
                        // for the device locale; for example, 1536 bytes shows as about 1.5 kB.
                        !isDir ->
                            Formatter.formatShortFileSize(
                                context,
                                entry.size.toLong(),
                            )
                        else -> null
                    }
                // The spacer and second line are skipped entirely when sizeText is null, so a
                // directory that is not downloading stays a single line tall.
                if (sizeText != null) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = sizeText,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The chevron depends only on isDir, so it also shows while isDownloading is true.
            if (isDir) {
                Text(
                    text = "\u203A",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
