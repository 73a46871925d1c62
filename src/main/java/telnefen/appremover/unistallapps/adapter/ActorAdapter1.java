/*
 * Fills rows of a list from a list of Actors1 records, loading each record's logo and banner image
 * URLs with Glide and setting its name and description text. The first time a row view is built,
 * its child views are looked up once and kept in a RowHolder attached as the view's tag. Later
 * calls for recycled rows read that tag back instead of searching the views again.
 */
package telnefen.appremover.unistallapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import telnefen.appremover.unistallapps.R;

import java.util.ArrayList;

public class ActorAdapter1 extends ArrayAdapter<Actors1> {

    LayoutInflater inflater;
    ArrayList<Actors1> actors;

    int layoutId;
    /**
     * This holds whichever row getView handled last and is overwritten on every call, so it is
     * only meaningful inside a single getView call.
     */
    RowHolder holder;

    public ActorAdapter1(Context context, int layoutResourceId, ArrayList<Actors1> actors) {
        super(context, layoutResourceId, actors);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutResourceId;
        this.actors = actors;
    }

    static class RowHolder {
        public ImageView appLogo;
        public ImageView banner;
        public TextView appName;
        public TextView appDescription;
        public ImageView installButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is created and attached as the tag.
        if (convertView == null) {
            holder = new RowHolder();
            convertView = inflater.inflate(this.layoutId, null);

            holder.appLogo = convertView.findViewById(R.id.applogo);
            holder.banner = convertView.findViewById(R.id.banner);
            holder.installButton = convertView.findViewById(R.id.installbtn);
            holder.appName = convertView.findViewById(R.id.appname1);
            holder.appDescription = convertView.findViewById(R.id.appdescription);

            convertView.setTag(holder);
        } else {
            // A recycled row always went through the branch above first, so its tag is a
            // RowHolder.
            holder = (RowHolder) convertView.getTag();
        }

        // Both images use the record at the same position, and Glide replaces any earlier load on
        // a reused ImageView, so a recycled row does not keep the previous record's picture.
        Glide.with(getContext()).load(actors.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.appLogo);
        Glide.with(getContext()).load(actors.get(position).getBannerimage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.banner);
        holder.appName.setText(actors.get(position).getName());
        holder.appDescription.setText(actors.get(position).getdescription());
        return convertView;
    }

}
