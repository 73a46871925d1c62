/*
 * Shows a list of entries read from the database node Actors1 and opens a tapped entry's link in a
 * viewing app. The adapter and the click listener share the actors list. The database listener
 * refills that list on each change and then notifies the adapter, so the rows shown and the
 * positions tapped always read the same data.
 */
package telnefen.appremover.unistallapps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import telnefen.appremover.unistallapps.adapter.ActorAdapter1;
import telnefen.appremover.unistallapps.adapter.Actors1;

import java.util.ArrayList;

/**
 * Opened when the list is left. It shows the other apps of the database node Actors1; a tap
 * opens the entry's link.
 */
public class ExitActivity extends AppCompatActivity {

    /**
     * Final and changed only in place, because the adapter was handed this same object and the
     * click handler indexes it directly.
     */
    private final ArrayList<Actors1> actors = new ArrayList<Actors1>();
    private ActorAdapter1 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        adapter = new ActorAdapter1(this, R.layout.actors1_item, actors);
        ListView moreApps = findViewById(R.id.moreApps);
        moreApps.setAdapter(adapter);
        moreApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts rows in actors, the list the adapter shows, so the tapped row's
                // link becomes the data of an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actors.get(position).getlink())));
            }
        });

        // Results arrive later on the main thread, so the list starts empty and its rows appear
        // with the first onDataChange.
        FirebaseDatabase.getInstance().getReference().child("Actors1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the previous entries rather than add
                // to them.
                actors.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Children come in the node's key order, so row positions follow that order.
                    actors.add(postSnapshot.getValue(Actors1.class));
                }
                // Needed because actors was changed outside the adapter, which would otherwise
                // keep drawing stale rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
