/*
 * Collects a playlist name from a text field. OK returns the name to the caller with RESULT_OK,
 * Cancel returns RESULT_CANCELED, and either one closes the screen.
 */
package bratemex.video.player.popo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Asks for a playlist name and returns it as EXTRA_ALBUM_TITLE. */
public class CreatePlaylistActivity extends Activity implements View.OnClickListener {
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_playlist);
        nameEdit = findViewById(R.id.titleEdit);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Trimming makes a name of only spaces count as empty, and " Rock " is returned as
            // "Rock".
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                // Returning before finish() keeps the screen open so the user can type a name.
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
