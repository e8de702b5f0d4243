/*
 * Shows team standings grouped by section in a pinned-section list, with pull to refresh. onCreate
 * and onRefresh both call getData, which checks the connection and asks DBTeampositions.Select to
 * deliver rows to onComplete. onComplete moves to the UI thread and either shows an empty message
 * or installs a new PositionsListAdapter, then stops the refresh indicator. The adapter flattens
 * the rows into one list: a section-name string followed by that section's rows. The item type
 * tells headers from rows, and only headers are pinned.
 */
package com.alvebex.lagarata.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hb.views.PinnedSectionListView;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.DBTeampositions;

import java.util.ArrayList;
import java.util.HashMap;

public class StandingsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ArrayCompletionListener<DBTeampositions>{

    @Bind(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @Bind(android.R.id.list)
    ListView list;
    @Bind(android.R.id.empty)
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standings);
        ButterKnife.bind(this);

        // The listener is set before the first load, so a pull during that load goes through the
        // same getData path.
        mPullToRefreshLayout.setOnRefreshListener(this);
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Without a connection only an error message is shown, the list is left as it was and the
     * refresh indicator is cleared.
     */
    public void getData()
    {
        // With a connection the refresh indicator is cleared later, in onComplete.
        if(NetworkUtils.hasConnection(this))
            DBTeampositions.Select(this);
        else {
            NetworkUtils.showConnectionErrorMessage(this);
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onComplete(final ArrayList<DBTeampositions> result) {

        // A null result returns before any UI work, so the list and the refresh indicator stay as
        // they were.
        if(result == null)
            return;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With zero rows only the empty message is shown; no new adapter is set, so any
                // earlier list stays in place.
                if(result.size() == 0) {
                    empty.setText("No hay resultados");
                    empty.setVisibility(View.VISIBLE);
                }
                else {
                    // A new adapter is built on each successful load, regrouping the full result.
                    PositionsListAdapter adapter = new PositionsListAdapter(StandingsActivity.this, result);
                    list.setAdapter(adapter);
                    empty.setVisibility(View.GONE);
                }
                mPullToRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Items are typed Object because the list mixes String section headers with DBTeampositions
     * rows.
     */
    private static class PositionsListAdapter extends ArrayAdapter<Object> implements PinnedSectionListView.PinnedSectionListAdapter{
        private static final int LISTITEM_RESOURCE = R.layout.listitem_positions;
        private static final int LISTITEM_SECTION = android.R.layout.simple_list_item_1;
        private LayoutInflater mInflater;
        private Context cntx;
        private ArrayList<Object> fullItems;

        public PositionsListAdapter(Context context, ArrayList<DBTeampositions> items) {
            super(context, LISTITEM_RESOURCE);
            this.mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.cntx = context;

            // Groups rows by their SECCION value; rows keep their input order inside each group.
            HashMap<String,ArrayList<DBTeampositions>> map = new HashMap<>();

            for(int i= 0; i<items.size(); i++)
            {
                DBTeampositions pos = items.get(i);
                if(map.containsKey(pos.SECCION)){
                    map.get(pos.SECCION).add(pos);
                }
                else {
                    ArrayList<DBTeampositions> l = new ArrayList<>();
                    l.add(pos);
                    map.put(pos.SECCION,l);
                }
            }

            // prepareSections and onSectionAdded have empty bodies here, so these calls only mark
            // where section setup would happen.
            prepareSections(map.keySet().size());
            int secIndex = 0;
            fullItems = new ArrayList<>();
            // HashMap key order follows hashing, so sections may not come out in input order. Rows
            // A and C in "Este" and row B in "Oeste" give either ["Este", A, C, "Oeste", B] or the
            // two groups swapped.
            for(String key:map.keySet()){
                fullItems.add(key);
                onSectionAdded(key, secIndex);
                for(DBTeampositions p:map.get(key)){
                    fullItems.add(p);
                }
                secIndex++;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result;
            Object obj = getItem(position);
            // Team rows fill the four views from the row's fields; each view is optional, so a
            // layout without one of those ids simply skips it.
            if(obj instanceof DBTeampositions){
                result = mInflater.inflate(LISTITEM_RESOURCE, null);
                ViewHolder holder = new ViewHolder();
                holder.imgvwTeamLogo = (SimpleDraweeView)result.findViewById(R.id.imgvwTeamLogo);
                holder.txtvwTeamName = (TextView)result.findViewById(R.id.txtvwTeamName);
                holder.txtvwGanados = (TextView)result.findViewById(R.id.txtvwGanados);
                holder.txtvwPerdidos = (TextView)result.findViewById(R.id.txtvwPerdidos);
                result.setTag(holder);

                DBTeampositions o = (DBTeampositions)obj;
                if(holder.imgvwTeamLogo != null)
                    holder.imgvwTeamLogo.setImageURI(o.LOGO);
                if(holder.txtvwTeamName != null)
                    holder.txtvwTeamName.setText(o.EQUIPO);
                if(holder.txtvwGanados != null)
                    holder.txtvwGanados.setText(o.GANADOS);
                if(holder.txtvwPerdidos != null)
                    holder.txtvwPerdidos.setText(o.PERDIDOS);
            }
            else{
                // Section headers reuse the platform single-line item and its text1 view, showing
                // the section name in gray.
                result = mInflater.inflate(LISTITEM_SECTION, null);

                TextView sectiontext = (TextView) result.findViewById(android.R.id.text1);
                sectiontext.setText((String)obj);
                sectiontext.setTextColor(ContextCompat.getColor(this.getContext(), R.color.g_gray));
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            // Positions index into the flattened list, so headers and rows share one position
            // range.
            return fullItems.get(position);
        }

        @Override
        public int getCount() {
            return fullItems.size();
        }

        protected void prepareSections(int sectionsNumber) {

        }

        protected void onSectionAdded(String section, int sectionPosition) {

        }

        @Override
        public int getViewTypeCount() {
            // Two view types: 0 for section headers and 1 for team rows, as getItemViewType
            // returns.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof  DBTeampositions? 1 : 0;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // PinnedSectionListView pins views whose type returns true here, so only section
            // headers stick at the top while scrolling.
            return viewType == 0;
        }

        /**
         * Holds the four views of a team row; it is attached as the row view's tag.
         */
        private class ViewHolder{
            public SimpleDraweeView imgvwTeamLogo;
            public TextView txtvwTeamName;
            public TextView txtvwGanados;
            public TextView txtvwPerdidos;
        }
    }
}
