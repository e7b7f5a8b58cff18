/*
 * Stand-in for Google's account chooser (see GoogleSignIn): the user types the account's email and,
 * optionally, a name. "Continuar" returns them; "Cancelar" or back returns nothing.
 * Views: android.R.id.text1 (email), text2 (name), button1 (continue), button2 (cancel).
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Iniciar sessão com Google");
        EditText email = field(android.R.id.text1, "Email da conta Google");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText name = field(android.R.id.text2, "Nome (opcional)");
        Button ok = button(android.R.id.button1, "Continuar");
        Button cancel = button(android.R.id.button2, "Cancelar");
        // Unlike Google's sign-in screen, which signs a real account in, this returns whatever was
        // typed as plain extras, even an empty email; GoogleSignIn then reads a blank email as a
        // cancel.
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("email", email.getText().toString())
                    .putExtra("display_name", name.getText().toString()));
            finish();
        });
        cancel.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(email);
        root.addView(name);
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
    }

    private EditText field(int id, String hint) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setSingleLine(true);
        return field;
    }

    private Button button(int id, String text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        return button;
    }
}
