/*
 * Feeds a ListView from three parallel string arrays: row i shows titles[i], subtitles[i] and
 * values[i] in the info_custom_row layout, with the context used only to get the layout inflater.
 */
package eu.velnemex.resinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class InfoAdapter extends BaseAdapter{

    private String[] titles;
    private String[] subtitles;
    private String[] values;

    private Context context;

    public InfoAdapter(Context context, String[] title, String[] subtitle, String[] value){
        
        this.titles = title;
        this.subtitles = subtitle;
        this.values = value;
        this.context = context;
    }
    @Override
    public int getCount(){
        // The count comes from titles alone, so subtitles and values must be at least as long, or
        // getView throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public Object getItem(int i){
        // Rows are filled straight from the arrays by position, so no item object is handed out.
        return null;
    }

    @Override
    public long getItemId(int i){
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent gives the row its layout params, and false leaves attaching the
        // returned row to the ListView.
        View rowView = inflater.inflate(R.layout.info_custom_row,viewGroup, false);
        TextView title = rowView.findViewById(R.id.title);
        TextView subtitle = rowView.findViewById(R.id.subtitle);
        TextView value = rowView.findViewById(R.id.value);

        title.setText(titles[i]);
        subtitle.setText(subtitles[i]);
        value.setText(values[i]);

        return rowView;

    }
}
