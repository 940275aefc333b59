package unnamed;

/** Settings of a {@link ListDialog}; the one-account log-in's dialogs use the defaults. */
public class ListDialogConfig {
}
