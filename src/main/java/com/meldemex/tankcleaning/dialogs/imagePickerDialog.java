package com.meldemex.tankcleaning.dialogs;

/**
 * Declared by the detail screen, which never creates or shows it.
 */
public class imagePickerDialog {
}
