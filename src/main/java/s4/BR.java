package s4;

/**
 * The ids of the data-binding variables, as the data-binding compiler writes them (0 stands for all of them):
 * HomeDialogReadCheckBindingImpl compares and announces its one variable by this id.
 */
public class BR {
    public static final int _all = 0;

    public static final int bookAuthDialog = 1;
}
