/*
 * Stand-in for Material Components' TextInputLayout (not on the class path here): only its R8-named
 * field f0, the layout's edit text.
 */
package com.google.android.material.textfield;

import android.widget.EditText;

public class TextInputLayout {
    public EditText f0;
}
