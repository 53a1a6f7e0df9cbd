/*
 * Pages through the Rabbana duas: a ViewPager asks RabbanaPagerAdapter for one page per entry of
 * IMAGES, and each page is inflated on demand and given the regular font on all its text, a
 * medium-font numbered title, the dua's image and its translation. The two fonts are loaded once
 * in onCreate and shared by every page, so the adapter is attached only after they are set. Pages
 * the pager drops are removed from its container and built again from scratch when the user comes
 * back to them.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the forty Quranic supplications that begin with Rabbana (Our Lord), one page each.
 */
public class ScreenSlidePagerActivity extends Activity {

	/**
	 * The image of each dua, in Quran order. Index i of IMAGES and TRANSLATIONS is the same dua.
	 */
	private static final int[] IMAGES = {
			R.drawable.rab_1, R.drawable.rab_2, R.drawable.rab_3, R.drawable.rab_4, R.drawable.rab_5,
			R.drawable.rab_6, R.drawable.rab_7, R.drawable.rab_8, R.drawable.rab_9, R.drawable.rab_10,
			R.drawable.rab_11, R.drawable.rab_12, R.drawable.rab_13, R.drawable.rab_14, R.drawable.rab_15,
			R.drawable.rab_16, R.drawable.rab_17, R.drawable.rab_18, R.drawable.rab_19, R.drawable.rab_20,
			R.drawable.rab_21, R.drawable.rab_22, R.drawable.rab_23, R.drawable.rab_24, R.drawable.rab_25,
			R.drawable.rab_26, R.drawable.rab_27, R.drawable.rab_28, R.drawable.rab_29, R.drawable.rab_30,
			R.drawable.rab_31, R.drawable.rab_32, R.drawable.rab_33, R.drawable.rab_34, R.drawable.rab_35,
			R.drawable.rab_36, R.drawable.rab_37, R.drawable.rab_38, R.drawable.rab_39, R.drawable.rab_40 };

	/**
	 * The meaning of each dua, followed by its verse reference.
	 */
	private static final String[] TRANSLATIONS = {
			"Our Lord, accept this from us. You alone hear all and know all.\n\n(Al-Baqarah 2:127)",
			"Our Lord, make us people who submit to You, and raise from our descendants a nation that submits to You. Show us how to worship You and turn to us in mercy; You are the Ever-Relenting, the Most Merciful.\n\n(Al-Baqarah 2:128)",
			"Our Lord, give us what is good in this world and what is good in the Hereafter, and shield us from the punishment of the Fire.\n\n(Al-Baqarah 2:201)",
			"Our Lord, fill us with patience, keep our feet steady, and help us against the people who reject faith.\n\n(Al-Baqarah 2:250)",
			"Our Lord, do not hold us to account if we forget or fall into error.\n\n(Al-Baqarah 2:286)",
			"Our Lord, do not lay upon us a burden like the one You laid on those before us.\n\n(Al-Baqarah 2:286)",
			"Our Lord, do not load us with more than we have strength to bear. Pardon us, forgive us and have mercy on us; You are our Protector, so help us against those who reject faith.\n\n(Al-Baqarah 2:286)",
			"Our Lord, do not let our hearts turn away after You have guided us, and grant us mercy from Your presence; You are the Giver of all gifts.\n\n(Al Imran 3:8)",
			"Our Lord, You will surely gather all people on a Day about which there is no doubt. Allah never fails in His promise.\n\n(Al Imran 3:9)",
			"Our Lord, we have believed, so forgive us our sins and protect us from the punishment of the Fire.\n\n(Al Imran 3:16)",
			"Our Lord, we believe in what You have revealed and we follow the Messenger, so count us among those who bear witness.\n\n(Al Imran 3:53)",
			"Our Lord, forgive our sins and the times we went too far in our affairs, keep our feet firm, and help us against the people who reject faith.\n\n(Al Imran 3:147)",
			"Our Lord, You did not create all of this in vain. Glory be to You! Protect us from the punishment of the Fire.\n\n(Al Imran 3:191)",
			"Our Lord, whoever You send into the Fire You have truly put to shame, and the wrongdoers will find no helpers.\n\n(Al Imran 3:192)",
			"Our Lord, we heard a caller inviting to faith, saying: Believe in your Lord. And so we believed.\n\n(Al Imran 3:193)",
			"Our Lord, forgive us our sins, wipe away our misdeeds, and let us die in the company of the righteous.\n\n(Al Imran 3:193)",
			"Our Lord, give us what You promised us through Your messengers, and do not disgrace us on the Day of Resurrection. You never go back on Your promise.\n\n(Al Imran 3:194)",
			"Our Lord, we believe, so record us among those who bear witness to the truth.\n\n(Al-Ma'idah 5:83)",
			"O Allah, our Lord, send down to us a table of food from heaven, a celebration for the first and the last of us and a sign from You. Provide for us; You are the best of providers.\n\n(Al-Ma'idah 5:114)",
			"Our Lord, we have wronged our own souls. If You do not forgive us and show us mercy, we will surely be among the lost.\n\n(Al-A'raf 7:23)",
			"Our Lord, do not place us among the people who do wrong.\n\n(Al-A'raf 7:47)",
			"Our Lord, decide between us and our people in truth; You are the best of those who decide.\n\n(Al-A'raf 7:89)",
			"Our Lord, pour patience upon us and let us die as those who have submitted to You.\n\n(Al-A'raf 7:126)",
			"Our Lord, do not make us a target of trial for the oppressive people.\n\n(Yunus 10:85)",
			"And by Your mercy, rescue us from the people who reject faith.\n\n(Yunus 10:86)",
			"Our Lord, You know what we keep hidden and what we show; nothing at all on earth or in the heavens is hidden from Allah.\n\n(Ibrahim 14:38)",
			"My Lord, make me steadfast in prayer, and my children as well. Our Lord, accept my supplication.\n\n(Ibrahim 14:40)",
			"Our Lord, forgive me, my parents and all the believers on the Day when the account is taken.\n\n(Ibrahim 14:41)",
			"Our Lord, grant us mercy from Yourself and guide us rightly in our affair.\n\n(Al-Kahf 18:10)",
			"Our Lord, we fear that he will rush to harm us or go beyond all limits.\n\n(Ta Ha 20:45)",
			"Our Lord, we have believed, so forgive us and have mercy on us; You are the best of those who show mercy.\n\n(Al-Mu'minun 23:109)",
			"Our Lord, turn the punishment of Hell away from us, for its punishment is unending. It is truly a wretched place to rest and to stay.\n\n(Al-Furqan 25:65-66)",
			"Our Lord, give us spouses and children who bring joy to our eyes, and make us an example for those who are mindful of You.\n\n(Al-Furqan 25:74)",
			"Our Lord, Your mercy and knowledge reach everything, so forgive those who repent and follow Your path, and keep them from the punishment of Hell.\n\n(Ghafir 40:7)",
			"Our Lord, admit them to the everlasting Gardens You promised them, with the righteous among their parents, spouses and children. You are the Almighty, the All-Wise.\n\n(Ghafir 40:8)",
			"And protect them from evil deeds. Whoever You protect from evil on that Day has received Your mercy, and that is the supreme success.\n\n(Ghafir 40:9)",
			"Our Lord, forgive us and our brothers and sisters who came before us in faith.\n\n(Al-Hashr 59:10)",
			"Let no ill feeling toward the believers remain in our hearts. Our Lord, You are Most Kind, Most Merciful.\n\n(Al-Hashr 59:10)",
			"Our Lord, in You we trust, to You we turn, and to You is the final return. Our Lord, do not make us a trial for those who disbelieve, and forgive us; You are the Almighty, the All-Wise.\n\n(Al-Mumtahanah 60:4-5)",
			"Our Lord, perfect our light for us and forgive us; You have power over all things.\n\n(At-Tahrim 66:8)" };

	/**
	 * Loaded once per activity and shared by all pages, instead of each page loading its own copy
	 * from assets.
	 */
	private Typeface normalFont;
	private Typeface mediumFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById, or the pager and action bar lookups find nothing in
		// the layout.
		setContentView(R.layout.screen_slide_activity);
		getActionBar().setTitle(getString(R.string.title_activity_screen_slider_pager));
		normalFont = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
		// Both fonts are set before the adapter is attached, because attaching lets the pager
		// instantiate pages, and instantiateItem reads these fields.
		mediumFont = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-M.ttf");
		((ViewPager) findViewById(R.id.pager)).setAdapter(new RabbanaPagerAdapter());
	}

	/**
	 * One inflated fragment_duas_rabbana page per dua.
	 */
	private class RabbanaPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from IMAGES alone, so TRANSLATIONS needs at least as many entries or
			// instantiateItem throws ArrayIndexOutOfBoundsException on the last pages; both arrays
			// hold 40 entries.
			return IMAGES.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false because the page is added to the container explicitly below,
			// once it is filled.
			View page = getLayoutInflater().inflate(R.layout.fragment_duas_rabbana, container, false);
			// setFont gives every TextView the regular font first and the title is switched to
			// medium afterwards; reversing these steps would leave the title regular.
			DuaFragment.setFont(page, normalFont);
			TextView title = (TextView) page.findViewById(R.id.dua_rab_title);
			title.setTypeface(mediumFont);
			// Positions start at 0, so position 0 reads "Rabbana 1 of 40" and the last, 39, reads
			// "Rabbana 40 of 40".
			title.setText("Rabbana " + (position + 1) + " of " + IMAGES.length);
			((ImageView) page.findViewById(R.id.dua_rab_image)).setImageResource(IMAGES[position]);
			((TextView) page.findViewById(R.id.dua_rab_translation)).setText(TRANSLATIONS[position]);
			// PagerAdapter leaves adding to the adapter; a page not added here would never appear
			// in the pager.
			container.addView(page);
			// The page view itself is the key object the pager keeps, which is why
			// isViewFromObject can compare with ==.
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view instantiateItem returned, so the cast holds; removing it drops
			// pages that scrolled out of the pager's kept range.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity is enough because the key object and the page are the same view.
			return view == object;
		}
	}
}
