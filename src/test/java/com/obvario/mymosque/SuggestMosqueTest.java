/*
 * Opens the suggest-mosque form and checks its validation, the success and failure dialogs, and
 * what becomes of the fields. openForm returns the name, location and other-info fields in that
 * order. Outcomes are read from ShadowDialog while the send runs asynchronously.
 */
package com.obvario.mymosque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SuggestMosqueTest extends AppTestBase {

    // Job 14: name and location are required; a filled form is sent, confirmed and cleared.
    @Test
    public void suggestValidatesSendsAndClears() {
        EditText[] f = openForm();
        // Kept to prove that an invalid form opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.suggest_send_button);
        assertNotNull(f[0].getError());
        assertNotNull(f[1].getError());
        // The name alone still leaves the location error.
        f[0].setText("Masjid Noor");
        click(R.id.suggest_send_button);
        assertNotNull(f[1].getError());
        assertSame(before, ShadowDialog.getLatestDialog());
        f[1].setText("Halifax");
        // Other info is optional; the failure test sends without it.
        f[2].setText("Near the park");
        click(R.id.suggest_send_button);
        String success = app.getString(R.string.sent_success_message);
        // Polls until the latest dialog is an AlertDialog with the success text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && success.equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // All three fields are emptied, the optional one included.
        for (EditText field : f) assertEquals("", field.getText().toString());
    }

    // Job 14 rule: when the server can't be reached, a failure shows instead of the confirmation
    // and the form keeps its text.
    @Test
    public void failedSuggestionKeepsTheForm() {
        EditText[] f = openForm();
        // With the server stopped, the send fails.
        server.stop();
        f[0].setText("Masjid Noor");
        f[1].setText("Halifax");
        click(R.id.suggest_send_button);
        String failure = "Your suggestion could not be sent. Please try again.";
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && failure.equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // No progress dialog may still be showing after the failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(
                d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals("Masjid Noor", f[0].getText().toString());
        assertEquals("Halifax", f[1].getText().toString());
    }

    private EditText[] openForm() {
        launch();
        // navigate(6) reaches the suggest form.
        navigate(6);
        return new EditText[]{activity.findViewById(R.id.suggest_mosque_name_field),
                activity.findViewById(R.id.suggest_location_field), activity.findViewById(R.id.suggest_other_info_field)};
    }
}
