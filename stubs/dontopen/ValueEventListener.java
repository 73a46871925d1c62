/*
 * Stand-in for the client of a cloud realtime database (see DatabaseRoot): hears a node's value.
 */
package dontopen;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
