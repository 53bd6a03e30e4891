// Stand-in for Compose ui-text's opt-in marker androidx.compose.ui.text.android.InternalPlatformTextApi
// (lighter than pulling Compose in for one annotation). A declaration that carries it must be
// opted in to by its users.
package androidx.compose.ui.text.android

@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "This is internal API that may change frequently and without warning."
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalPlatformTextApi
