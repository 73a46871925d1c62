/*
 * Shows installed-app entries in a RecyclerView, with each row giving the label, size text and
 * icon of an AppInfo. Tapping a row's delete icon first reports the row position to the
 * OnItemClickListener, then opens the system uninstall screen for that package. The adapter keeps
 * the list it is given, so the row count follows that list.
 */
package telnefen.appremover.unistallapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telnefen.appremover.unistallapps.R;
import telnefen.appremover.unistallapps.databsehandler.AppInfo;
import telnefen.appremover.unistallapps.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemlistAdapter extends RecyclerView.Adapter {
    private List<AppInfo> items = new ArrayList<>();
    private Context context;
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private OnItemClickListener listener;

    public ItemlistAdapter(Context context, List<AppInfo> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }
    /**
     * The position is captured when the row is bound, so the listener gets the index from that
     * binding.
     */
    public void bindItemView(final ViewHolder holder, final int position) {
        final AppInfo info = getItem(position);
        holder.appName.setText(info.label);
        holder.sizeText.setText(info.sizeText);
        holder.icon.setImageDrawable(info.icon);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
                // Open the system uninstall screen for this package
                Intent intent = null;
                // ACTION_UNINSTALL_PACKAGE exists from API 14 onward, and ACTION_DELETE is used on
                // older systems.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                } else {
                    intent = new Intent(Intent.ACTION_DELETE);
                }
                // The context may not be an Activity, and starting an activity from a context that
                // is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // For a package named com.example.app this gives the data URI
                // package:com.example.app.
                intent.setData(Uri.fromParts("package", info.packageName, null));
                // The screen is opened only when some activity can handle the intent, which avoids
                // an ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that its layout parameters apply, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
    }

    public AppInfo getItem(int index) {
        return items.get(index);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView appName;
        ImageView deleteButton;
        ImageView icon;
        TextView sizeText;

        public ViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.appsName);
            sizeText = itemView.findViewById(R.id.size);
            icon = itemView.findViewById(R.id.img);
            deleteButton = itemView.findViewById(R.id.delete);

        }
    }
}
