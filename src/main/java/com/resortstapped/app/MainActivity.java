/*
 * Builds its layout in code: a row of two buttons above a container holding one fragment at a
 * time. showRoot empties the back stack and commits a fresh root at once, pushFragment stacks
 * screens above it, and the back-stack listener retitles from the top fragment's arguments. Every
 * fragment put in the container needs an arguments bundle, or showTitle throws.
 */
package com.resortstapped.app;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;

import com.resortstapped.CRYSTAL.R;
import com.resortstapped.apis.TrackViewController;

import app.tracks.SectionedListFragment;
import app.tracks.TrailListFragment;

/** The launcher: Trails and Tracks over a back stack of screens titled by "pageTitle". */
public class MainActivity extends FragmentActivity
{
	@Override protected void onCreate(Bundle inState)
	{
		super.onCreate(inState);
		LinearLayout root = new LinearLayout(this), buttons = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(buttons);
		for(String name : new String[] { "Trails", "Tracks" }) {
			Button button = new Button(this);
			button.setText(name);
			button.setOnClickListener(view -> showRoot(name));
			buttons.addView(button);
		}
		FrameLayout container = new FrameLayout(this);
		// A fixed id lets the fragment manager put restored fragments back into this container
		// after recreation.
		container.setId(R.id.container);
		root.addView(container);
		setContentView(root);
		TappedApp.activity = this; // shows the alerts
		getSupportFragmentManager().addOnBackStackChangedListener(this::showTitle);
		// On recreation the fragment manager has already restored the stack, so only the title is
		// set again.
		if(inState == null)
			showRoot("Trails");
		else
			showTitle();
	}

	/** Puts the trail list or the Tracks screen at the bottom of the stack. */
	public void showRoot(String name) {
		FragmentManager manager = getSupportFragmentManager();
		// Pops every entry, the bottom one included, synchronously, so the replace below starts on
		// an empty stack.
		manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		SectionedListFragment frag = name.equals("Trails") ? new TrailListFragment() : new TrackViewController();
		frag.args.putString("propertyList", "trails");
		frag.args.putString("pageTitle", name);
		// commitNow so that showTitle finds the new fragment straight away.
		manager.beginTransaction().replace(R.id.container, frag).commitNow();
		showTitle();
	}

	public void pushFragment(Fragment frag) {
		// commit runs later; the back-stack listener sets the title once it applies.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).addToBackStack(null).commit();
	}

	public void showTitle() {
		setTitle(getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("pageTitle"));
	}

	public boolean shouldBuildMenu() {
		return getActionBar() != null;
	}

	public void styleMenu(Menu menu) {
		for(int i = 0; i < menu.size(); i++)
			menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}
}
