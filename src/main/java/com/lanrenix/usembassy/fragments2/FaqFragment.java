/*
 * Shows one FAQ page as a list of collapsible question rows under a grey title bar. onCreateView
 * inflates the view, loads the layout whose id is passed in the arguments, sets up the title and
 * back button, and builds the rows at once only when there is saved state; otherwise rows appear
 * only once onLayoutReady or refresh is called. buildFaqItems creates a divider, a question row
 * and an answer block for each question, chains them vertically in one RelativeLayout, and keeps
 * the created views in index-aligned lists. Per-row global-layout listeners then hide each answer
 * and attach click listeners that open or close it, recording the state in expandedStates by
 * question layout id. The stored language picks English or secondary text for both the title and
 * the questions.
 */
package com.lanrenix.usembassy.fragments2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.FaqItem;
import com.lanrenix.usembassy.database.FaqLayout;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.views.FaqAnswerView;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FaqFragment extends Fragment implements LayoutCallback, StateCallback {
	/**
	 * Set in onCreateView; every view lookup below goes through it, so none of these methods may
	 * run before onCreateView.
	 */
	private View rootView;
	private FaqLayout faqLayout;
	/**
	 * Source of the ids given to generated views. It is reset to 0 only in onCreateView, so a
	 * rebuild keeps counting up. Each question takes seven ids and the bottom divider takes one,
	 * so two questions use ids 1 to 15.
	 */
	private int idCounter;

	/**
	 * Package-visible so the click listeners can read and flip it. Keys are question layout ids
	 * (boxed Integer) and values are Boolean, with true meaning the answer is shown.
	 */
	HashMap expandedStates; 
	
	/**
	 * These five lists run in parallel: index i in each belongs to the i-th question. They are
	 * reset in onCreateView and in buildFaqItems.
	 */
	private ArrayList dividers = new ArrayList();
	private ArrayList questionLayouts = new ArrayList();
	private ArrayList answerLayouts = new ArrayList();
	private ArrayList titleViews = new ArrayList();
	private ArrayList arrowViews = new ArrayList();
	
	/**
	 * Package-private so FaqRefreshRunnable can call it; a missing progress box is ignored, and
	 * INVISIBLE keeps the box's space in the layout.
	 */
	final void hideProgress() {
		RelativeLayout box = (RelativeLayout)rootView.findViewById(R.id.faq_layout_main_progress_bar_layout);
		
		if (box != null) {
			box.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Called from refresh before the rebuild is posted.
	 */
	private void showProgress() {
		RelativeLayout box = (RelativeLayout)rootView.findViewById(R.id.faq_layout_main_progress_bar_layout);

		if (box != null) {
			box.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On AppException the error is only printed and faqLayout stays null, which leaves the title
	 * and the questions empty.
	 */
	private void loadData() {
		LayoutFactory factory = new LayoutFactory(this.getActivity());
		Bundle args = this.getArguments();
		// Bundle.getInt yields 0 when the key is absent, so a missing argument asks the factory
		// for layout 0.
		int id = args.getInt("com.lanrenix.usembassy.fragments.FAQFragment.layoutId");
		
		try {
			// The cast requires the factory to return a FaqLayout for this id.
			this.faqLayout = (FaqLayout)factory.getLayout(id);
		} catch(AppException e) {
			e.printStackTrace();
		}
	}
	
	private void setupTitleBar() {
		CustomTextView titleView = (CustomTextView)rootView.findViewById(R.id.titleBarGreyLayoutTitle);
		
        if (titleView == null) {
        	try { 
        		throw new AppException("No title view");
        	} catch(AppException e) {
        		e.printStackTrace();
        	}
        } else {
        	AppHelper helper = AppHelper.getInstance(this.getActivity());
        	
        	// The cast requires the host activity to be a MainActivity.
        	helper.setTopMargin(titleView, (MainActivity)this.getActivity());
        }
	}
	
	/**
	 * Called from onCreateView and from FaqRefreshRunnable, so a language change picked up by
	 * refresh also retitles the page; with no layout loaded the title text is left unchanged.
	 */
	final void updateTitle() {
		CustomTextView titleView = (CustomTextView)rootView.findViewById(R.id.titleBarGreyLayoutTitle);
		
        if (titleView == null) {
        	try { 
        		throw new AppException("No title view");
        	} catch(AppException e) {
        		e.printStackTrace();
        	}
        } else if (this.faqLayout != null) {
        	// English shows the layout name; any other stored language shows the description.
        	if (this.getLanguage().equals("EN")) {
        		titleView.setText(this.faqLayout.getName());
        	} else {
        		titleView.setText(this.faqLayout.getDescription());
        	}
        }
	}
	
	private void setupBackButton() {
		ImageView backButton = (ImageView)rootView.findViewById(R.id.titleBarGreyLayoutBackButton);
		
		if (backButton == null) {
			try {
				throw new AppException("No back button");
			} catch(AppException e) {
				e.printStackTrace();
			}
		} else {
			// setup listener
			backButton.setOnClickListener(new BackButtonListener(this));
		}
	}
	
	/**
	 * Package-private for FaqRefreshRunnable; does nothing when the content container or the
	 * loaded layout is missing.
	 */
	final void buildFaqItems() {
		RelativeLayout container = (RelativeLayout)this.rootView.findViewById(R.id.faq_layout_content);
		
		if (container != null && this.faqLayout != null) {
			// A rebuild starts from an empty container and empty lists.
			container.removeAllViews();
			this.dividers.clear();
			this.questionLayouts.clear();
			this.answerLayouts.clear();
			this.titleViews.clear();
			this.arrowViews.clear();
			
			// -1 marks the first row, whose divider aligns to the parent top; afterwards this
			// holds the previous question layout's id.
			int previousViewId = -1;
			// getDimension returns pixels as a float; the int cast drops the fraction.
			int marginSmall = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_small);
			int marginMedium = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_medium);
			int marginBig = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_xlarge);
			
			ArrayList questions;
			
			if (this.getLanguage().equals("EN")) {
				questions = this.faqLayout.getQuestions();
			} else {
				questions = this.faqLayout.getSecondaryQuestions();
			}
			
			// create and add controls
			for (Iterator iter = questions.iterator(); iter.hasNext();) {
				// createQuestionLayout appends to titleViews and arrowViews itself, so after each
				// pass all five lists have grown by one and stay index-aligned.
				FaqItem item = (FaqItem)iter.next();
				
				// add divider
				View divider = createDivider();

				// save reference to divider
				this.dividers.add(divider);
				
				// add question layout
				RelativeLayout questionLayout = createQuestionLayout(item);
				
				// save reference to question layout
				this.questionLayouts.add(questionLayout);
				
				// add answer layout
				RelativeLayout answerLayout = createAnswerLayout(item);
				
				// save reference to answer layout
				this.answerLayouts.add(answerLayout);
				
				// Each divider is placed under the previous question layout, not under its answer.
				// The answer and the next divider therefore both start right below the question,
				// and the click listeners push the divider down by the answer's height when the
				// answer opens.
				if (previousViewId == -1) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)divider.getLayoutParams();
					
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					divider.setLayoutParams(params);
				} else { 
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)divider.getLayoutParams();
					params.addRule(RelativeLayout.BELOW, previousViewId);
					
					divider.setLayoutParams(params);
				}
				
				// adjust question layout
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				// The question sits directly under its own divider.
				params.addRule(RelativeLayout.BELOW, divider.getId());
						
				params.topMargin = marginMedium;
				params.bottomMargin = marginMedium;
				
				params.leftMargin = marginBig;
				params.rightMargin = marginBig;
				
				questionLayout.setLayoutParams(params);
						
				// adjust answer layout
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				// The answer sits under its question with a small gap; it starts out overlapped by
				// the next divider until it is hidden.
				params.addRule(RelativeLayout.BELOW, questionLayout.getId());
				
				params.topMargin = marginSmall;
				params.leftMargin = marginBig;
				params.rightMargin = marginBig;
				
				answerLayout.setLayoutParams(params);
				
				// space below the answer
				answerLayout.setPadding(answerLayout.getPaddingLeft(), answerLayout.getPaddingTop(), answerLayout.getPaddingRight(), marginMedium);
				
				// set previous view
				previousViewId = questionLayout.getId();
				
				// add views to the container
				container.addView(divider);
				container.addView(questionLayout);
				container.addView(answerLayout);
			}
			
			// register layout listeners for all items but the last
			for (int i=0; i<this.answerLayouts.size() - 1; i++) {
				// For each row except the last, the next divider is dividers[i + 1], the one that
				// starts the following row. For example, with three questions rows 0 and 1 get
				// dividers 1 and 2 here, and row 2 is handled below with the bottom divider. With
				// one or zero questions this loop does not run.
				RelativeLayout questionLayout = (RelativeLayout)this.questionLayouts.get(i);
				View divider = (View)this.dividers.get(i + 1);
				RelativeLayout answerLayout = (RelativeLayout)this.answerLayouts.get(i);
				CustomTextView titleView = (CustomTextView)this.titleViews.get(i);
				ImageView arrowView = (ImageView)this.arrowViews.get(i);
				
				// Every row starts closed, and this entry must exist before any click, because the
				// click listeners unbox it.
				this.expandedStates.put(questionLayout.getId(), false);
				
				// The listener stays registered, but only its first callback acts.
				answerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FaqItemLayoutListener(this, questionLayout, divider, answerLayout, titleView, arrowView));
			}
			
			// add bottom divider
			View bottomDivider = createDivider();
			
			// The bottom divider follows the last question layout, so the last row's answer pushes
			// it down in the same way. With no questions, only this divider is added.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomDivider.getLayoutParams();
					
			params.addRule(RelativeLayout.BELOW, previousViewId);
			bottomDivider.setLayoutParams(params);
			
			container.addView(bottomDivider);
			
			// add last item click listener
			if (this.questionLayouts.size() > 0) {
				// The last row gets the same setup, with the bottom divider as its next divider.
				RelativeLayout questionLayout = (RelativeLayout)this.questionLayouts.get(this.questionLayouts.size() - 1);
				RelativeLayout answerLayout = (RelativeLayout)this.answerLayouts.get(this.answerLayouts.size() - 1);
				CustomTextView titleView = (CustomTextView)this.titleViews.get(this.titleViews.size() - 1);
				ImageView arrowView = (ImageView)this.arrowViews.get(this.arrowViews.size() - 1);
				
				this.expandedStates.put(questionLayout.getId(), false);
				
				answerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FaqLastItemLayoutListener(this, questionLayout, bottomDivider, answerLayout, titleView, arrowView));
			}
		}
	}
	
	private String getLanguage() {
		// Reads the language saved in the app's private preferences, defaulting to EN when none is
		// stored.
		SharedPreferences settings = getActivity().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		
		return settings.getString("com.lanrenix.usembassy.global.Global.language", "EN");
	}
	
	private View createDivider() {
		View divider = new View(getActivity());
		
		this.idCounter++;
		divider.setId(this.idCounter);
		// One dp high and full width. buildFaqItems later fetches these RelativeLayout params,
		// casts them, and adds placement rules, so the params type set here matters.
		divider.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)MainActivity.dpToPixels(1, getActivity().getApplicationContext())));
		divider.setBackgroundColor(getActivity().getApplicationContext().getResources().getColor(R.color.faq_question_divider));
		
		return divider;
	}
	
	private int getScreenWidth() {
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth;
		
		// Display.getSize exists only from API 13, so older devices use getWidth.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenWidth = display.getWidth();  // deprecated
		} else {
			Point size = new Point();
			
			display.getSize(size);
			
			screenWidth = size.x;
		}
		
		return screenWidth;
	}
	
	/**
	 * For example, with a 1200 px screen and a 40 px margin_xlarge, portrait gives 1200 - 80 =
	 * 1120, and landscape gives 1200 * 2/3 - 80 = 720.
	 */
	private int getContentWidth() {
		int marginBig = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_xlarge);
		int contentWidth;
		
		if (this.isPortrait()) {
			contentWidth = this.getScreenWidth() - (marginBig * 2);
		} else {
			contentWidth = (int)(this.getScreenWidth() * (2.0 / 3.0) - (marginBig * 2));
		}
		
		return contentWidth;
	}
	
	/**
	 * Also appends its arrow and title to arrowViews and titleViews, so it must be called once per
	 * question, in order, alongside createDivider and createAnswerLayout.
	 */
	private RelativeLayout createQuestionLayout(FaqItem question) {
		RelativeLayout questionLayout = new RelativeLayout(getActivity());
		
		this.idCounter++;
		questionLayout.setId(this.idCounter);
		questionLayout.setBackgroundColor(getActivity().getApplicationContext().getResources().getColor(R.color.layout_background));

		// add expand / collapse image
		ImageView arrowView = new ImageView(getActivity());

		this.idCounter++;
		arrowView.setId(this.idCounter);
		
		arrowView.setImageResource(R.drawable.faq_arrow);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		arrowView.setLayoutParams(params);
		
		// save reference to arrow view
		this.arrowViews.add(arrowView);
		
		questionLayout.addView(arrowView);
		
		// add question title
		CustomTextView titleView = new CustomTextView(getActivity());
		
		this.idCounter++;
		titleView.setId(this.idCounter);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Placing the title left of the arrow, with an extra right margin, makes long question
		// text wrap before it reaches the arrow.
		params.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
		params.rightMargin = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_xlarge);
		
		titleView.setLayoutParams(params);
		
		// save reference to title view
		this.titleViews.add(titleView);
		
		titleView.setText(question.getQuestion());
		// New rows start in the closed colour; the click listeners switch between the closed and
		// opened colours.
		titleView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.faq_title_closed));
		titleView.setTypeface(null, Typeface.BOLD);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getApplicationContext().getResources().getDimension(R.dimen.text_normal));

		questionLayout.addView(titleView);

		return questionLayout;
	}
	
	private RelativeLayout createAnswerLayout(FaqItem question) {
		RelativeLayout answerLayout = new RelativeLayout(getActivity());
		
		this.idCounter++;
		answerLayout.setId(this.idCounter);
		answerLayout.setBackgroundColor(getActivity().getApplicationContext().getResources().getColor(R.color.layout_background));

		// add empty arrow view
		ImageView arrowView = new ImageView(getActivity());

		this.idCounter++;
		arrowView.setId(this.idCounter);
		
		arrowView.setImageResource(R.drawable.faq_arrow);
		// INVISIBLE, unlike GONE, still takes space, so the answer text is held off the right edge
		// by the same arrow width as the question title above it.
		arrowView.setVisibility(View.INVISIBLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		arrowView.setLayoutParams(params);
	
		answerLayout.addView(arrowView);
		
		// add answer
		RelativeLayout answerHolder = new RelativeLayout(this.getActivity());
		
		this.idCounter++;
		answerHolder.setId(this.idCounter);
		
		// The answer content is sized to getContentWidth(), which depends on the current
		// orientation.
		FaqAnswerView answerView = new FaqAnswerView(getActivity(), getContentWidth(), this.faqLayout.getItemCount(), false);		
		RelativeLayout rel = answerView.createLayout(question.getAnswer());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Mirrors the title's rules, so the answer and question text share the same left and right
		// bounds.
		params.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
		params.rightMargin = (int) getActivity().getApplicationContext().getResources().getDimension(R.dimen.margin_xlarge);
		
		rel.setLayoutParams(params);
		
		answerLayout.addView(rel);
		
		return answerLayout;
	}

    /**
     * With saved state, the rows are built and the progress box hidden at once; on a first
     * creation nothing happens here.
     */
    private void restoreState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
    		// restore state
    		
    		this.onLayoutReady();
    	}
    }
    
	@Override
	public void onLayoutReady() {
		// Rows are built before the progress box is hidden, so the box covers the content until it
		// is ready.
		this.buildFaqItems();
		
		this.hideProgress();
	}

	@Override
	public void release() {
	}
	
    /**
     * Any orientation other than portrait, including undefined, takes the landscape branch of
     * getContentWidth.
     */
    public boolean isPortrait() {
    	return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The raw HashMap keyed by Integer ids triggers the SparseArray lint hint, hence the
     * suppression.
     */
    @SuppressLint("UseSparseArrays")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.faq_layout, container, false);
		
		// A new view starts with ids from 1, an empty state map and no references to views from an
		// earlier view.
		this.idCounter = 0;
		this.expandedStates = new HashMap();
		this.dividers = new ArrayList();
		this.questionLayouts = new ArrayList();
		this.answerLayouts = new ArrayList();
		this.titleViews = new ArrayList();
		this.arrowViews = new ArrayList();

		// loadData must run before updateTitle and any build, because both read faqLayout.
		this.loadData();
		this.setupTitleBar();
		this.updateTitle();
		this.setupBackButton();
		
		this.restoreState(savedInstanceState);
		
		return rootView;
	}

	@Override
	public void refresh() {
		// The progress box is shown now, and the rebuild runs in a later message on this thread's
		// looper; FaqRefreshRunnable skips the work if the fragment is no longer added.
		this.showProgress();

		// refresh title and content once the queued work has run
		new Handler().post(new FaqRefreshRunnable(this));
	}
}
