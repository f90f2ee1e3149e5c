/*
 * Settings dialog that lists marketplaces as radio buttons, appends the user's merchant id for
 * each country, and writes the picked country to the current user as the active country. OK sends
 * a local broadcast to start the auth-token service. Any other close opens a confirmation whose
 * re-authorize button broadcasts a token-and-URL request carrying the active locale string as the
 * marketplace TLD.
 */
package com.SolveDex.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;

public class MWSDialogPreference extends DialogPreference {

    /**
     * The negative button is relabelled as the marketplace switch, and onDialogClosed treats every
     * non-positive close as that choice.
     */
    public MWSDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.dialog_marketplaces);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(R.string.switch_marketplace);
        setDialogIcon(R.drawable.amazon_logo_50px);
    }

    @Override
    protected void onBindDialogView(View view) {
        final PBUser user;
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_countries);

        user = PBUser.getCurrentUser();

        // Child index x maps to country id x + 1, so the third button stands for country 3; every
        // child of the group must be a RadioButton in country order.
        for(int x = 0; x < radioGroup.getChildCount(); x++){
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(x);
            String merchantId = null;
            if (user != null) {
                merchantId = PBUser.getCurrentUser().getMerchantIdForCountryId(x + 1);
            }
            // Countries without a merchant id keep their label unchanged.
            String parenthesizedMerchantId = merchantId == null ? "" : String.format(" (%s)", merchantId);
            radioButton.setText(String.format("%s%s", radioButton.getText(), parenthesizedMerchantId));
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Reverses the label mapping: the child index plus one gives the country id.
                int id = group.indexOfChild(radioButton) + 1;
                Log.v("[MWS_related]", "Country 1: " + id);
                if (user != null) {
                    // Only sets the value on the in-memory user; nothing here saves it.
                    user.setActiveCountryForCountryId(id);
                }
            }
        });


        int comp;
        if (user != null) {
            comp = user.getActiveCountryId();
        }
        else {
            comp = -1;
        }
        // A missing user or an active country below 2 falls back to the first button: -1 gives 1
        // and child 0, while 4 gives child 3.
        int finalComp = (comp > 1) ? comp : 1;
        Log.v("[MWS_related]", "Country 2: " + finalComp);
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(finalComp - 1);
        // The listener is already registered, so checking this button runs it and writes the shown
        // country back to the user, e.g. 1 when the stored value was -1.
        radioButton.setChecked(true);

        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only the OK button gives true; the receiver that starts the token service is registered
        // elsewhere.
        if (positiveResult){//syncNow
            Intent i =new Intent();
            i.setAction("intent_launch_sellery_get_mws_auth_token_service");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        }else{//switchCountryAsk
            // Back or outside-touch dismissal also reports false, so it opens this confirmation
            // too.
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.changing_market))
                    .setIcon(R.drawable.amazon_logo_50px)
                    .setMessage(getContext().getString(R.string.switch_country_details))
                    .setPositiveButton(getContext().getString(R.string.switch_re_authorize), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            String tld;
                            PBUser user = PBUser.getCurrentUser();
                            if (user != null) {
                                // With no current user the extra is an empty string.
                                tld = user.getActiveLocaleString();
                            }
                            else {
                                tld = "";
                            }

                            Intent i =new Intent();
                            i.setAction("intent_launch_sellery_token_and_url_service");
                            i.putExtra("extra_marketplace_tld", tld);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);


                        }
                    })
                    .setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener(){
                        // Cancel only dismisses; the marketplace already picked on the user stays
                        // as it is.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();

        }
    }

}
