package valvatix.pistolscreenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

/**
 * Four text views always get the same text, colour and size. The three sub-layouts begin their
 * slide animations as soon as the view is built.
 */
public class Slide extends RelativeLayout {

	public final TextView myTextView;
	public final TextView myTextView1;
	public final TextView myTextView2;
	public final TextView myTextView3;
		
	public Slide(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this Slide itself. The layout must contain rl1 to rl3 and tv to tv3, or
		// construction fails.
		final View view = LayoutInflater.from(context).inflate(R.layout.slide, this);
		
		RelativeLayout rl1 = view.findViewById(R.id.rl1);
		RelativeLayout rl2 = view.findViewById(R.id.rl2);	
		RelativeLayout rl3 = view.findViewById(R.id.rl3);
		
		Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.move);
		Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.move_left);
		Animation anim3 = AnimationUtils.loadAnimation(context, R.anim.move_right);
		
		rl1.startAnimation(anim1);
		rl2.startAnimation(anim2);
		rl3.startAnimation(anim3);
		
		myTextView = view.findViewById(R.id.tv);
		myTextView1 = view.findViewById(R.id.tv1);
		myTextView2 = view.findViewById(R.id.tv2);
		myTextView3 = view.findViewById(R.id.tv3);
	}
	
	public void setText(String s) {
		myTextView.setText(s);
		myTextView1.setText(s);
		myTextView2.setText(s);
		myTextView3.setText(s);
	}
		
	public void setTextColor(final int color) {
		myTextView.setTextColor(color);
		myTextView1.setTextColor(color);
		myTextView2.setTextColor(color);
		myTextView3.setTextColor(color);
	}
			
	/**
	 * The int is passed as a float, which TextView reads in scaled pixels (sp).
	 */
	public void setTextSize(final int n) {
		myTextView.setTextSize(n);
		myTextView1.setTextSize(n);
		myTextView2.setTextSize(n);
		myTextView3.setTextSize(n);
	}	
}
