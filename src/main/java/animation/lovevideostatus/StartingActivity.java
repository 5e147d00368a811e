/*
 * Entry screen of the app. The only handler wired in this code is the my-videos button, which
 * opens MyVideoActivity. Nothing is passed to it through Apis.
 */
package animation.lovevideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class StartingActivity extends AppCompatActivity {

    Button bmyvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        bmyvideo = (Button) findViewById(R.id.bmyvideo);
        bmyvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingActivity.this, MyVideoActivity.class));
            }
        });
    }
}
