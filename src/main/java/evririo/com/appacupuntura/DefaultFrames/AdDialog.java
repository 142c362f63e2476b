package evririo.com.appacupuntura.DefaultFrames;

/**
 * Tells the user of the free build that a procedure is only in the full version. It unlocks
 * nothing: like DefaultDialog, it shows its arguments and closes.
 */
public class AdDialog extends DefaultDialog {
}
