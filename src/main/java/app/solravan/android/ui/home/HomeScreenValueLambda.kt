/*
 * Supplies starting values for the home screen, picking one by the byte id given at construction:
 * a vector icon built from a name and path data, a float constant, a Compose state holder with its
 * first value, or Unit. Each call builds its value anew, so two calls with the same id never
 * return the same state holder.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The id is a Byte, so any value outside 0 to 28, negatives included, reaches the else case and
 * yields false.
 */
class HomeScreenValueLambda(
    private val classId: Byte
) : () -> Any? {
    /**
     * Every case builds a fresh object on each call, so a caller that needs one state shared
     * across recompositions must keep the first result rather than call again.
     */
    override fun invoke(): Any? {
        when (classId.toInt()) {
            // Icon cases all call softContinuousVector with a name, a path data string and a
            // float; ChevronDown alone passes 2.2f, every other icon passes 1.9f.
            0 -> return softContinuousVector(
                "Bell",
                "M6,8.5A6,6 0 0,1 18,8.5C18,14.5 20.2,16.5 20.2,16.5H3.8C3.8,16.5 6,14.5 6,8.5 M10.2,20A2.1,2.1 0 0,0 13.8,20",
                1.9f
            )
            1 -> return 0.5f
            2 -> return 0.5f
            3 -> return softContinuousVector(
                "LinkChain",
                "M10,14A4.5,4.5 0 0,0 16.4,14L19.2,11.2A4.5,4.5 0 0,0 12.8,4.8L11.2,6.4 M14,10A4.5,4.5 0 0,0 7.6,10L4.8,12.8A4.5,4.5 0 0,0 11.2,19.2L12.8,17.6",
                1.9f
            )
            4 -> return softContinuousVector("CloseQueue", "M6,6L18,18 M18,6L6,18", 1.9f)
            5 -> return softContinuousVector(
                "DeckGrid",
                "M3.5,5.5A2,2 0 0,1 5.5,3.5H9.5A2,2 0 0,1 11.5,5.5V9.5A2,2 0 0,1 9.5,11.5H5.5A2,2 0 0,1 3.5,9.5Z M12.5,5.5A2,2 0 0,1 14.5,3.5H18.5A2,2 0 0,1 20.5,5.5V9.5A2,2 0 0,1 18.5,11.5H14.5A2,2 0 0,1 12.5,9.5Z M3.5,14.5A2,2 0 0,1 5.5,12.5H9.5A2,2 0 0,1 11.5,14.5V18.5A2,2 0 0,1 9.5,20.5H5.5A2,2 0 0,1 3.5,18.5Z M12.5,14.5A2,2 0 0,1 14.5,12.5H18.5A2,2 0 0,1 20.5,14.5V18.5A2,2 0 0,1 18.5,20.5H14.5A2,2 0 0,1 12.5,18.5Z",
                1.9f
            )
            6 -> return softContinuousVector(
                "CameraLens",
                "M15.5,10.2L20.2,7.3A1,1 0 0,1 21.7,8.1V15.9A1,1 0 0,1 20.2,16.7L15.5,13.8 M2.5,8A2.5,2.5 0 0,1 5,5.5H13A2.5,2.5 0 0,1 15.5,8V16A2.5,2.5 0 0,1 13,18.5H5A2.5,2.5 0 0,1 2.5,16Z",
                1.9f
            )
            7 -> return softContinuousVector("SendArrow", "M12,16V4 M7,9L12,4L17,9 M4,20H20", 1.9f)
            8 -> return softContinuousVector("ChevronDown", "M6,9L12,15L18,9", 2.2f)
            9 -> return softContinuousVector(
                "DeskClock",
                "M3,7A2.5,2.5 0 0,1 5.5,4.5H18.5A2.5,2.5 0 0,1 21,7V17A2.5,2.5 0 0,1 18.5,19.5H5.5A2.5,2.5 0 0,1 3,17Z M12,8.5V12L14.5,13.5",
                1.9f
            )
            10 -> return softContinuousVector(
                "Folder",
                "M20,19.5A2,2 0 0,0 22,17.5V8.5A2,2 0 0,0 20,6.5H12.1A2,2 0 0,1 10.4,5.6L9.5,4.4A2,2 0 0,0 7.9,3.5H4A2,2 0 0,0 2,5.5V17.5A2,2 0 0,0 4,19.5Z",
                1.9f
            )
            // State cases start at false, except 26, which starts at true, 15 at an empty String,
            // 19 at a TextFieldValue with empty text and 28 at "all".
            11 -> return mutableStateOf(false)
            12 -> return 0.75f
            13 -> return 0.75f
            14 -> return mutableStateOf(false)
            15 -> return mutableStateOf("")
            // Ids 16 and 27 give back Unit instead of a value.
            16 -> return Unit
            17 -> return mutableStateOf(false)
            18 -> return mutableStateOf(false)
            19 -> return mutableStateOf(TextFieldValue(""))
            20 -> return mutableStateOf(false)
            21 -> return mutableStateOf(false)
            22 -> return mutableStateOf(false)
            23 -> return mutableStateOf(false)
            24 -> return 0.5f
            25 -> return mutableStateOf(false)
            26 -> return mutableStateOf(true)
            27 -> return Unit
            28 -> return mutableStateOf("all")
            else -> return false
        }
    }
}
