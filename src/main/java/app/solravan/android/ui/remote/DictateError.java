/*
 * Four error constants; declaration order fixes each ordinal() value.
 */
package app.solravan.android.ui.remote;

public enum DictateError {
    NoRecognizer,
    PermissionNeeded,
    NoSpeech,
    Failed
}
