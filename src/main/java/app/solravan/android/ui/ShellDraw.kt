package app.solravan.android.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** A check mark filling this draw area, stroked in [color]; [path] is reused between frames. */
fun DrawScope.drawCheckmark(path: Path, color: Color) {
    val w = size.width
    val h = size.height
    path.reset()
    path.moveTo(w * 0.18f, h * 0.52f)
    path.lineTo(w * 0.42f, h * 0.76f)
    path.lineTo(w * 0.84f, h * 0.26f)
    drawPath(path, color, style = Stroke(width = size.minDimension * 0.14f, cap = StrokeCap.Round, join = StrokeJoin.Round))
}
