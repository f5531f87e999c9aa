/*
 * Gives typed access to the settings screen. The constructor receives the profile text fields, two
 * progress bars, seven option rows, a notification switch, an included toolbar binding, a footer
 * text and a flipper. It keeps them in public final fields under position-style names. The
 * overrides at the end bind no variables and observe no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    public static final int ROOT_INDEX;

    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView addressText;
    public final TextView statusText;
    public final ProgressBar progressBarOne;
    public final ProgressBar progressBarTwo;
    public final RelativeLayout rowOne;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowThree;
    public final RelativeLayout rowFour;
    public final RelativeLayout rowFive;
    public final RelativeLayout rowSix;
    public final RelativeLayout rowSeven;
    public final TextView sectionTitle;
    public final SwitchCompat notificationSwitch;
    public final ProfileAccountBindingBase toolbarInclude;
    public final TextView footerText;
    public final ViewFlipper settingsFlipper;


    static {
        ROOT_INDEX = 0;
    }

    public AbstractSettingsBinding(final Object bindingComponent, final View root, final int rootIndex, final View nameBox,
                                      final TextView name, final View emailBox, final TextView email, final View phoneBox, final TextView phone,
                                      final TextView address, final TextView status, final ProgressBar iLoader,
                                      final ProgressBar pLoader, final RelativeLayout englishRow, final RelativeLayout arabicRow,
                                      final RelativeLayout paymentsRow, final RelativeLayout subRow,
                                      final RelativeLayout deleteRow,  final RelativeLayout colorRow, final RelativeLayout helpRow,
                                      final TextView headerText, final SwitchCompat  switchButton,  final ProfileAccountBindingBase  include, final TextView version, final ViewFlipper flipper, final View viewTwo) {
        // rootIndex is passed unchanged to ViewDataBinding.
        super(bindingComponent, root, rootIndex);
        // The text fields take their values from the descriptive parameters: name goes to
        // nameText, email to emailText and phone to phoneText.
        this.nameText = name;
        this.emailText = email;
        this.phoneText = phone;
        this.addressText = address;
        this.statusText = status;
        // iLoader is stored as progressBarOne and pLoader as progressBarTwo.
        this.progressBarOne = iLoader;
        this.progressBarTwo = pLoader;
        // Rows are numbered in parameter order: englishRow is rowOne, arabicRow rowTwo,
        // paymentsRow rowThree, subRow rowFour, deleteRow rowFive, colorRow rowSix and helpRow
        // rowSeven.
        this.rowOne = englishRow;
        this.rowTwo = arabicRow;
        this.rowThree = paymentsRow;
        this.rowFour = subRow;
        this.rowFive = deleteRow;
        this.rowSix = colorRow;
        this.rowSeven = helpRow;
        // headerText becomes sectionTitle, switchButton becomes notificationSwitch, include
        // becomes toolbarInclude and version becomes footerText.
        this.sectionTitle = headerText;
        this.notificationSwitch = switchButton;
        this.toolbarInclude = include;
        this.footerText = version;
        this.settingsFlipper = flipper;


    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning true reports every id as handled, so a caller never sees this binding reject a
        // variable.
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
