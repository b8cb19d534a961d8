/*
 * Shows a fixed list of tools in a RecyclerView built in code and acts on taps by item id. Ids 0,
 * 10, 20 and 40 navigate to the theme, export, import and whitelist screens through the navigation
 * controller, and ids 60 and 70 start activities. The fragment supplies the items and also acts as
 * the click listener passed into ToolAdapter, so the ids in createItems and the branches in
 * onActionClick must agree.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.edit.EditActivity;
import io.github.lantedor.timer.ui.single.IntroActivity;
import io.github.lantedor.timer.utils.NavOptionsFactory;
import io.github.lantedor.timer.utils.WhitelistArgs;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import xyz.meltavan.tools.helper.ItemActions;
import xyz.meltavan.tools.helper.PreferenceUtils;
import xyz.meltavan.tools.adapter.SimpleRecyclerAdapter;

/**
 * Lists the additional tools and opens the chosen one.
 */
public final class ToolboxFragment extends Fragment implements ItemActions.OnActionClickListener {
	
	/**
	 * Companion has no members beyond its constructors.
	 */
	public static final ToolboxFragment.Companion Companion = new ToolboxFragment.Companion(null);
	
	/**
	 * Each ToolItem's id serves both as its RecyclerView stable id and as the key onActionClick
	 * checks, so changing an id here needs the same change there. A null summary marks an entry
	 * with a title only.
	 */
	private final List<ToolItem> createItems(Resources res) {
		List<ToolItem> items = CollectionsKt.listOf(new ToolItem(0, res.getString(R.string.pref_theme), null),
				new ToolItem(10, res.getString(R.string.export_data_title),
						res.getString(R.string.export_data_summary)),
				new ToolItem(20, res.getString(R.string.import_data_title),
						res.getString(R.string.import_data_summary)),
				new ToolItem(40, res.getString(R.string.whitelist_title), null),
				new ToolItem(60, res.getString(R.string.tool_intro_title), null),
				new ToolItem(70, res.getString(R.string.tool_intro_edit_title), null)
		);
		return items;
	}
	
	@Override
	public void onActionClick(RecyclerView.ViewHolder viewHolder, int id) {
		Context context;
		NavController navController;
		Context fragmentContext = requireContext();
		if (id == 0) {
			navController = NavHostFragment.findNavController(this);
			navController.navigate(R.id.fragmentTheme, null, NavOptionsFactory.create(fragmentContext));
			
		} else if (id == 10) {
			navController = NavHostFragment.findNavController(this);
			navController.navigate(R.id.fragmentExport, null, NavOptionsFactory.create(fragmentContext));
			
		} else if (id == 20) {
			navController = NavHostFragment.findNavController(this);
			navController.navigate(R.id.fragmentImport, null, NavOptionsFactory.create(fragmentContext));
			
		} else if (id == 40) {
			NavHostFragment.findNavController(this)
					.navigate(R.id.fragmentWhitelist,
							WhitelistArgs.create(fragmentContext),
							NavOptionsFactory.create(fragmentContext));
			
		} else if (id == 60) {
			AnkoInternals.internalStartActivity(fragmentContext, IntroActivity.class, new Pair[0]);
			
		} else if (id == 70) {
			context = fragmentContext;
			// Stores pref_show_instructions as true before EditActivity is started, so the value
			// is already saved when that activity opens.
			PreferenceUtils.putBoolean(context, "pref_show_instructions", true);
			Pair[] props = {};
			AnkoInternals.internalStartActivity(context, EditActivity.class, props);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is a bare RecyclerView, which onViewCreated casts and configures.
		return new RecyclerView(inflater.getContext());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView;
		Context recyclerContext = view.getContext();
		recyclerView = (RecyclerView) view;
		
		// Allowed because the list holds a fixed set of entries created once per view.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerContext));
		Resources res = recyclerView.getResources();
		recyclerView.setAdapter(new ToolboxFragment.ToolAdapter(createItems(res),
				(ItemActions.OnActionClickListener) this));
		recyclerView.addItemDecoration(new DividerItemDecoration(recyclerContext, RecyclerView.VERTICAL));
	}
	
	/**
	 * Adapter over the tool list whose stable ids come from each ToolItem's id, with the click
	 * listener handed to the view holder creator.
	 */
	private static final class ToolAdapter extends SimpleRecyclerAdapter<ToolItem, ToolViewHolder> {
		
		public ToolAdapter(List<ToolItem> items, ItemActions.OnActionClickListener actionClickListener) {
			super(items);
			registerViewHolderCreator(new ToolViewHolderCreator(actionClickListener));
			setHasStableIds(true);
		}
		
		@Override
		public long getItemId(int position) {
			// Returns the tool's own id instead of its position, so the theme entry gives 0 and
			// the import entry gives 20.
			return ((ToolItem) getItems().get(position)).getId();
		}
	}
	
	/**
	 * The private constructor is reached only through the public one that takes a
	 * DefaultConstructorMarker.
	 */
	public static final class Companion {
		
		private Companion() {
		}
		
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
