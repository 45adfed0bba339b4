/*
 * Shows the navigation drawer entries in a RecyclerView, each with a name and an icon resource
 * taken from JasdMisAppDrawerModel. The list passed in is kept by reference and replaces the empty
 * initial list.
 */
package like.appp.CreateVideoModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import like.appp.CreateVideoModule.modelclass.JasdMisAppDrawerModel;
import like.appp.R;

public class JasdMisAppDrawerAdapter extends RecyclerView.Adapter<JasdMisAppDrawerAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    ArrayList<JasdMisAppDrawerModel> arrayList = new ArrayList<>();

    public JasdMisAppDrawerAdapter(Context context, ArrayList<JasdMisAppDrawerModel> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.arrayList = list;
    }

    @Override
    public JasdMisAppDrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = inflater.inflate(R.layout.jasd_app_lv_item, parent, false);
        return new JasdMisAppDrawerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JasdMisAppDrawerAdapter.ViewHolder holder, final int position) {

        holder.title.setText(arrayList.get(position).getName());
        // getImage returns a drawable resource id, which is set directly on the icon.
        holder.ivicon.setImageResource(arrayList.get(position).getImage());
        // Rows at positions 0 to 4 get white text. From position 5 on no color is set here, so the
        // title keeps the color its TextView already has, and for a recycled holder that may be
        // the white set earlier.
        if (position == 0) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));

        }
        if (position == 1) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));

        }
        if (position == 2) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));

        }
        if (position == 3) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (position == 4) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView ivicon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            ivicon = itemView.findViewById(R.id.ivicon);
        }
    }
}
