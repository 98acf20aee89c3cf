/*
 * Runs one round of a crocodile-teeth roulette on a 4x4 grid of tooth images, where one tooth is
 * picked at random as the biting one when the activity is created. onCreate reads the sound and
 * vibration preferences, binds the views and gives each of the 16 tap areas a listener. Each
 * listener either calls result() for the biting tooth or marks its tooth as pressed, hides it and
 * counts it, calling success() on the fifteenth safe tooth. The shared state is number, count,
 * youWin and one pressed flag per tooth. Retry restarts the round by launching a new instance, and
 * the back key asks for confirmation before closing.
 */
package com.rendanix.android.crocodileroulette.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.android.crocodileroulette.R;
import com.rendanix.android.crocodileroulette.preferences.AndroidPreferences;

/**
 * class activity used to play the game 
 */
public class PlayActivity extends Activity
{
	/** variables **/
	protected Activity context;
	/**
	 * Win text, kept invisible except while its final animation runs in success().
	 */
	private TextView mTextViewYouWin;
	/**
	 * Lose text, kept invisible except while its final animation runs in result().
	 */
	private TextView mTextViewYouLose;
	/**
	 * Hidden at start and shown only after a win or a bite animation ends.
	 */
	private Button retryButton;

	/**
	 * Read once in onCreate and gates both the applause and the clap sounds.
	 */
	private boolean sound;
	/**
	 * Read once in onCreate and gates the 100 ms tap buzz and the 500 ms bite buzz.
	 */
	private boolean vibration;
	private Vibrator vibrator;
	/**
	 * Index 0..15 of the biting tooth, mapped row by row: tooth rc has index (r-1)*4 + (c-1), so
	 * teeth23 is 4+2 = 6.
	 */
	private int number;
	/**
	 * Safe teeth pressed so far; 15 means every tooth except the biting one is gone.
	 */
	private int count;
	/**
	 * Set by success() and read by result() so the lose text is skipped if the bite comes after a
	 * win.
	 */
	private boolean youWin;

	//numbers illustrate an imaginary grid of the croco's teeth

	//first line
	private boolean teeth11Bool;
	/**
	 * Each flag turns true once its tooth is pressed, so later taps on it neither count nor bite;
	 * result() sets them all true to freeze the grid.
	 */
	private boolean teeth12Bool;
	private boolean teeth13Bool;
	private boolean teeth14Bool;

	//second line
	private boolean teeth21Bool;
	private boolean teeth22Bool;
	private boolean teeth23Bool;
	private boolean teeth24Bool;

	//third line
	private boolean teeth31Bool;
	private boolean teeth32Bool;
	private boolean teeth33Bool;
	private boolean teeth34Bool;

	//4th line
	private boolean teeth41Bool;
	private boolean teeth42Bool;
	private boolean teeth43Bool;
	private boolean teeth44Bool;

	//first line
	private ImageView teeth11Image;
	/**
	 * A tooth image is hidden when its tooth is pressed, and all of them are hidden after the bite
	 * fade-out.
	 */
	private ImageView teeth12Image;
	private ImageView teeth13Image;
	private ImageView teeth14Image;
	//second line
	private ImageView teeth21Image;
	private ImageView teeth22Image;
	private ImageView teeth23Image;
	private ImageView teeth24Image;
	//third line
	private ImageView teeth31Image;
	private ImageView teeth32Image;
	private ImageView teeth33Image;
	private ImageView teeth34Image;
	//fourth line
	private ImageView teeth41Image;
	private ImageView teeth42Image;
	private ImageView teeth43Image;
	private ImageView teeth44Image;

	/**
	 * Background image, shown at start and faded out and hidden together with the teeth.
	 */
	private ImageView playImage;
	/**
	 * Shown only when the fade-in started in result() ends.
	 */
	private ImageView resultImage;

	/**
	 * Builds the round: layout, window flags, preferences, a new random tooth, then view lookups
	 * and listeners; initVisibility() and setBool(false) must run before any tap so that every
	 * tooth starts visible and unpressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);

		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Makes the volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Kept for the anonymous listeners, launchPlayActivity() and the back-key dialog, which
		// need the activity rather than the listener object.
		context = this;

		// Preferences are read only here, so a change made elsewhere takes effect in the next
		// round.
		AndroidPreferences preferences = new AndroidPreferences(getSharedPreferences(AndroidPreferences.PREFS_NAME, MODE_PRIVATE) );
		sound = preferences.getBoolean(AndroidPreferences.PREFS_SOUND);
		vibration = preferences.getBoolean(AndroidPreferences.PREFS_VIBRATION);

		//rounded font
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/Smilecomix.ttf");

		//game variable
		number = (int) (Math.random()*16);
		// The random value above lies in [0,1), so times 16 and truncated it gives 0..15; for
		// example 0.99 * 16 = 15.84 becomes 15, the last tooth.
		count = 0;
		youWin = false;

		//text which goes up when you win, loose...
		mTextViewYouWin = (TextView) findViewById(R.id.winner_txt_win);
		// Both texts use the rounded font loaded from the assets.
		mTextViewYouWin.setTypeface(typeFace);
		// Shown only from the animation listener in success().
		mTextViewYouWin.setVisibility(View.INVISIBLE);

		//text which goes up when you win, loose...
		mTextViewYouLose = (TextView) findViewById(R.id.lose_txt_win);
		mTextViewYouLose.setTypeface(typeFace);
		mTextViewYouLose.setVisibility(View.INVISIBLE);


		//vibration
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// clickable areas of the teeth
		LinearLayout teeth11LinearLayout = (LinearLayout)findViewById(R.id.top_left_1);
		// Row 1 uses the top_left ids, row 2 top_right, row 3 bottom_left and row 4 bottom_right;
		// the digit after the row is the column.
		LinearLayout teeth12LinearLayout = (LinearLayout)findViewById(R.id.top_left_2);
		LinearLayout teeth13LinearLayout = (LinearLayout)findViewById(R.id.top_left_3);
		LinearLayout teeth14LinearLayout = (LinearLayout)findViewById(R.id.top_left_4);

		LinearLayout teeth21LinearLayout = (LinearLayout)findViewById(R.id.top_right_1);
		LinearLayout teeth22LinearLayout = (LinearLayout)findViewById(R.id.top_right_2);
		LinearLayout teeth23LinearLayout = (LinearLayout)findViewById(R.id.top_right_3);
		LinearLayout teeth24LinearLayout = (LinearLayout)findViewById(R.id.top_right_4);

		LinearLayout teeth31LinearLayout = (LinearLayout)findViewById(R.id.bottom_left_1);
		LinearLayout teeth32LinearLayout = (LinearLayout)findViewById(R.id.bottom_left_2);
		LinearLayout teeth33LinearLayout = (LinearLayout)findViewById(R.id.bottom_left_3);
		LinearLayout teeth34LinearLayout = (LinearLayout)findViewById(R.id.bottom_left_4);

		LinearLayout teeth41LinearLayout = (LinearLayout)findViewById(R.id.bottom_right_1);
		LinearLayout teeth42LinearLayout = (LinearLayout)findViewById(R.id.bottom_right_2);
		LinearLayout teeth43LinearLayout = (LinearLayout)findViewById(R.id.bottom_right_3);
		LinearLayout teeth44LinearLayout = (LinearLayout)findViewById(R.id.bottom_right_4);

		// The play image and result image are swapped by result(): the first fades out and the
		// second fades in.
		playImage = (ImageView) findViewById(R.id.img_play);
		resultImage = (ImageView) findViewById(R.id.img_result);

		//croco images
		teeth11Image = (ImageView) findViewById(R.id.img_teeth_11);
		// Tooth images use the same rc numbering as the tap areas and pressed flags.
		teeth12Image = (ImageView) findViewById(R.id.img_teeth_12);
		teeth13Image = (ImageView) findViewById(R.id.img_teeth_13);
		teeth14Image = (ImageView) findViewById(R.id.img_teeth_14);

		teeth21Image = (ImageView) findViewById(R.id.img_teeth_21);
		teeth22Image = (ImageView) findViewById(R.id.img_teeth_22);
		teeth23Image = (ImageView) findViewById(R.id.img_teeth_23);
		teeth24Image = (ImageView) findViewById(R.id.img_teeth_24);

		teeth31Image = (ImageView) findViewById(R.id.img_teeth_31);
		teeth32Image = (ImageView) findViewById(R.id.img_teeth_32);
		teeth33Image = (ImageView) findViewById(R.id.img_teeth_33);
		teeth34Image = (ImageView) findViewById(R.id.img_teeth_34);

		teeth41Image = (ImageView) findViewById(R.id.img_teeth_41);
		teeth42Image = (ImageView) findViewById(R.id.img_teeth_42);
		teeth43Image = (ImageView) findViewById(R.id.img_teeth_43);
		teeth44Image = (ImageView) findViewById(R.id.img_teeth_44);

		//button retry
		retryButton = (Button)findViewById(R.id.button_retry);

		//init the visibility of the page
		initVisibility();

		//variable not pressed
		setBool(false);

		//rounded font for text
		retryButton.setTypeface(typeFace);

		//listener for the replay button
		retryButton.setOnClickListener( new OnClickListener()
		{
			// Replaces this round with a fresh one, including a new random tooth.
			public void onClick(View v)
			{
				launchPlayActivity();
			}
		});

		// Index 0: a tap on an unpressed tooth whose index equals number triggers the bite; any
		// other unpressed tap counts as a safe tooth.
		teeth11LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				// The pressed test comes first, so once result() has set all flags true even the
				// biting tooth stops reacting.
				if( !teeth11Bool && ( number == 0 ) )
				{
					result();
				}
				else
				{
					// A tooth already pressed falls through here and does nothing, so repeated
					// taps cannot raise count twice.
					if( !teeth11Bool )
					{
						teeth11Bool = true;
						teeth11Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							// Short 100 ms buzz for a safe tooth, against 500 ms for the bite in
							// result().
							vibrator.vibrate( 100 );
						}

						count++;
						// 16 teeth minus the biting one gives 15, so count reaches 15 only when
						// every safe tooth is gone; the biting tooth can still be tapped
						// afterwards, which then calls result() with youWin already true.
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 1, row 1 column 2; same logic as the first listener.
		teeth12LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth12Bool && ( number == 1 ) )
				{
					result();
				}
				else
				{
					if( !teeth12Bool )
					{
						teeth12Bool = true;
						teeth12Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth13LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth13Bool && ( number == 2 ) )
				{
					result();
				}
				else
				{
					if( !teeth13Bool )
					{
						teeth13Bool = true;
						teeth13Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 3, the last tooth of row 1: (1-1)*4 + 3.
		teeth14LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth14Bool && ( number == 3 ) )
				{
					result();
				}
				else
				{
					if( !teeth14Bool )
					{
						teeth14Bool = true;
						teeth14Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 4, first tooth of row 2: (2-1)*4 + 0.
		teeth21LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth21Bool && ( number == 4 ) )
				{
					result();
				}
				else
				{
					if( !teeth21Bool )
					{
						teeth21Bool = true;
						teeth21Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth22LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth22Bool && ( number == 5 ) )
				{
					result();
				}
				else
				{
					if( !teeth22Bool )
					{
						teeth22Bool = true;
						teeth22Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth23LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth23Bool && ( number == 6 ) )
				{
					result();
				}
				else
				{
					if( !teeth23Bool )
					{
						teeth23Bool = true;
						teeth23Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth24LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth24Bool && ( number == 7 ) )
				{
					result();
				}
				else
				{
					if( !teeth24Bool )
					{
						teeth24Bool = true;
						teeth24Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 8, first tooth of row 3: (3-1)*4 + 0.
		teeth31LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth31Bool && ( number == 8 ) )
				{
					result();
				}
				else
				{
					if( !teeth31Bool )
					{
						teeth31Bool = true;
						teeth31Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth32LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth32Bool && ( number == 9 ) )
				{
					result();
				}
				else
				{
					if( !teeth32Bool )
					{
						teeth32Bool = true;
						teeth32Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth33LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth33Bool && ( number == 10 ) )
				{
					result();
				}
				else
				{
					if( !teeth33Bool )
					{
						teeth33Bool = true;
						teeth33Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth34LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth34Bool && ( number == 11 ) )
				{
					result();
				}
				else
				{
					if( !teeth34Bool )
					{
						teeth34Bool = true;
						teeth34Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 12, first tooth of row 4: (4-1)*4 + 0.
		teeth41LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth41Bool && ( number == 12 ) )
				{
					result();
				}
				else
				{
					if( !teeth41Bool )
					{
						teeth41Bool = true;
						teeth41Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth42LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth42Bool && ( number == 13 ) )
				{
					result();
				}
				else
				{
					if( !teeth42Bool )
					{
						teeth42Bool = true;
						teeth42Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		teeth43LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth43Bool && ( number == 14 ) )
				{
					result();
				}
				else
				{
					if( !teeth43Bool )
					{
						teeth43Bool = true;
						teeth43Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});

		// Index 15, the last tooth: (4-1)*4 + 3, the highest value number can take.
		teeth44LinearLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				if( !teeth44Bool && ( number == 15 ) )
				{
					result();
				}
				else
				{
					if( !teeth44Bool )
					{
						teeth44Bool = true;
						teeth44Image.setVisibility( View.INVISIBLE );
						if( vibration )
						{
							vibrator.vibrate( 100 );
						}

						count++;
						if( count == 15 )
						{
							success();
						}
					}
				}
			}
		});
	}

	/**
	 * launch the activity to replay game
	 */
	public void launchPlayActivity()
	{
		// The new instance runs onCreate again, so number, count, youWin and the flags all start
		// over.
		Intent intent = new Intent( context, PlayActivity.class );
		context.startActivity(intent);
		// Finishing this instance stops rounds from piling up on the back stack.
		finish();
	}

	/**
	 * set the visibility of element for the beginning of the page 
	 */
	public void initVisibility()
	{
		// Resets the screen to its starting look: result image and retry button hidden, background
		// and all teeth shown.
		resultImage.setVisibility( View.INVISIBLE );
		retryButton.setVisibility( View.INVISIBLE );

		teethVisible( View.VISIBLE );
	}
	
	/**
	 * set visibility for the views for an integer value
	 */
	public void teethVisible( int visible )
	{
		//main view
		playImage.setVisibility( visible );

		//croco images
		teeth11Image.setVisibility( visible );
		// Called with View.VISIBLE from initVisibility() and View.INVISIBLE at the end of the bite
		// fade-out; INVISIBLE keeps the views' layout space.
		teeth12Image.setVisibility( visible );
		teeth13Image.setVisibility( visible );
		teeth14Image.setVisibility( visible );

		teeth21Image.setVisibility( visible );
		teeth22Image.setVisibility( visible );
		teeth23Image.setVisibility( visible );
		teeth24Image.setVisibility( visible );

		teeth31Image.setVisibility( visible );
		teeth32Image.setVisibility( visible );
		teeth33Image.setVisibility( visible );
		teeth34Image.setVisibility( visible );

		teeth41Image.setVisibility( visible );
		teeth42Image.setVisibility( visible );
		teeth43Image.setVisibility( visible );
		teeth44Image.setVisibility( visible );
	}

	/**
	 * animate the views
	 * not very clear because they're overlapping 
	 */
	public void teethAnimation( Animation animation )
	{
		//main view
		playImage.startAnimation( animation );

		//croco images
		if( teeth11Image.getVisibility() == View.VISIBLE )
		{
			// Pressed teeth are already invisible and are skipped, so only the remaining teeth and
			// the background fade.
			teeth11Image.startAnimation( animation );	
		}

		if( teeth12Image.getVisibility() == View.VISIBLE )
		{
			teeth12Image.startAnimation( animation );	
		}

		if( teeth13Image.getVisibility() == View.VISIBLE )
		{
			teeth13Image.startAnimation( animation );	
		}

		if( teeth14Image.getVisibility() == View.VISIBLE )
		{
			teeth14Image.startAnimation( animation );	
		}

		if( teeth21Image.getVisibility() == View.VISIBLE )
		{
			teeth21Image.startAnimation( animation );	
		}

		if( teeth22Image.getVisibility() == View.VISIBLE )
		{
			teeth22Image.startAnimation( animation );	
		}

		if( teeth23Image.getVisibility() == View.VISIBLE )
		{
			teeth23Image.startAnimation( animation );	
		}

		if( teeth24Image.getVisibility() == View.VISIBLE )
		{
			teeth24Image.startAnimation( animation );	
		}

		if( teeth31Image.getVisibility() == View.VISIBLE )
		{
			teeth31Image.startAnimation( animation );	
		}

		if( teeth32Image.getVisibility() == View.VISIBLE )
		{
			teeth32Image.startAnimation( animation );	
		}

		if( teeth33Image.getVisibility() == View.VISIBLE )
		{
			teeth33Image.startAnimation( animation );	
		}

		if( teeth34Image.getVisibility() == View.VISIBLE )
		{
			teeth34Image.startAnimation( animation );	
		}

		if( teeth41Image.getVisibility() == View.VISIBLE )
		{
			teeth41Image.startAnimation( animation );	
		}

		if( teeth42Image.getVisibility() == View.VISIBLE )
		{
			teeth42Image.startAnimation( animation );	
		}

		if( teeth43Image.getVisibility() == View.VISIBLE )
		{
			teeth43Image.startAnimation( animation );	
		}

		if( teeth44Image.getVisibility() == View.VISIBLE )
		{
			teeth44Image.startAnimation( animation );	
		}
	}

	/**
	 * booleans for each teeth
	 * used to not lock again on a teeth when pressed 
	 */
	public void setBool( boolean bool )
	{
		// Called with false in onCreate to start unpressed, and with true in result() so every
		// listener ignores further taps.
		this.teeth11Bool = bool;
		this.teeth12Bool = bool;
		this.teeth13Bool = bool;
		this.teeth14Bool = bool;

		this.teeth21Bool = bool;
		this.teeth22Bool = bool;
		this.teeth23Bool = bool;
		this.teeth24Bool = bool;

		this.teeth31Bool = bool;
		this.teeth32Bool = bool;
		this.teeth33Bool = bool;
		this.teeth34Bool = bool;

		this.teeth41Bool = bool;
		this.teeth42Bool = bool;
		this.teeth43Bool = bool;
		this.teeth44Bool = bool;
	}

	/**
	 * message when you won
	 */
	public void success()
	{
		// Recorded before the sound and animation so a later bite on the last tooth skips the lose
		// text.
		youWin = true;
		if( sound )
		{
			// A new player is created for each win and released in its completion listener.
			MediaPlayer mp = MediaPlayer.create(context, R.raw.applaus);
			mp.setOnCompletionListener( new OnCompletionListener()
			{
				//release the player once the sound is over
				public void onCompletion(MediaPlayer mp)
				{
					mp.release();
				}
			});
			mp.start();
		}

		//animation of the win text on final view
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_final);
		// The listener shows the win text while the animation runs and swaps it for the retry
		// button at the end.
		animation.setAnimationListener( new AnimationListener()
		{
			//show the win text
			public void onAnimationStart(Animation animation)
			{
				mTextViewYouWin.setVisibility( View.VISIBLE );
				//wait for the end of the animation to show the retry button
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				// Retry appears only after the win animation has finished.
				mTextViewYouWin.setVisibility( View.INVISIBLE );
				retryButton.setVisibility( View.VISIBLE );
			}
		});
		// Resetting and clearing any running animation makes the win text animation start from its
		// beginning.
		animation.reset();
		mTextViewYouWin.clearAnimation();
		mTextViewYouWin.startAnimation(animation);
	}

	/**
	 * method called if croco bites the finger
	 */
	public void result()
	{
		// Long 500 ms buzz marks the bite, against 100 ms for a safe tooth.
		if( vibration )
		{
			vibrator.vibrate( 500 );
		}

		// Freezes the grid at once, before the animations, so taps during the fade do nothing.
		setBool( true );

		// Skipped when success() already ran, so after a win the bite shows the result screen
		// without the lose text.
		if( !youWin )
		{
			//animation of the loose text
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_final);
			animation.setAnimationListener( new AnimationListener()
			{
				public void onAnimationStart(Animation animation)
				{
					//show the text
					mTextViewYouLose.setVisibility( View.VISIBLE );
				}

				public void onAnimationRepeat(Animation animation)
				{
				}

				public void onAnimationEnd(Animation animation)
				{
					//hide the text
					mTextViewYouLose.setVisibility( View.INVISIBLE );
				}
			});
			animation.reset();
			mTextViewYouLose.clearAnimation();
			mTextViewYouLose.startAnimation(animation);
		}

		//fade out for croco images
		Animation animationDissapear = new AlphaAnimation( 1.0f, 0.0f );
		// The fade-out of the teeth and background lasts 200 ms.
		animationDissapear.setDuration( 200 );
		animationDissapear.setAnimationListener( new AnimationListener()
		{
			public void onAnimationStart(Animation animation){}
			public void onAnimationRepeat(Animation animation){}

			// An AlphaAnimation without fill-after returns views to full opacity when it ends, so
			// the views are hidden here to keep them gone.
			public void onAnimationEnd(Animation animation)
			{
				//empty the views
				teethVisible( View.INVISIBLE );

				if( sound )
				{
					// Clap sound plays after the fade-out, with its player released on completion.
					MediaPlayer mp = MediaPlayer.create(context, R.raw.clap);
					mp.setOnCompletionListener( new OnCompletionListener() 
					{
						public void onCompletion(MediaPlayer mp)
						{
							mp.release();
						}
					});
					mp.start();
				}
			}
		});
		// Applies the same fade-out to the background and every tooth still visible.
		teethAnimation( animationDissapear );

		//fade in for final view
		Animation animationAppear = new AlphaAnimation( 0.0f, 1.0f );
		animationAppear.setInterpolator( new DecelerateInterpolator() );
		// With a 100 ms offset and 200 ms duration the fade-in runs from 100 to 300 ms,
		// overlapping the end of the 200 ms fade-out.
		animationAppear.setStartOffset( 100 );
		animationAppear.setDuration( 200 );
		AnimationSet animationFadeIn = new AnimationSet(false);
		animationFadeIn.addAnimation( animationAppear );
		animationFadeIn.setRepeatCount( 1 );
		// Attached to the result image, which stays invisible until the listener below shows it.
		resultImage.setAnimation(animationFadeIn);
		animationFadeIn.setAnimationListener( new AnimationListener()
		{
			public void onAnimationStart(Animation animation){}
			public void onAnimationRepeat(Animation animation){}

			// Result image and retry button are shown once the fade-in ends.
			public void onAnimationEnd(Animation animation)
			{
				//show the final views
				resultImage.setVisibility( View.VISIBLE );
				retryButton.setVisibility( View.VISIBLE );
			}
		});
	}

	/**
	 * menu in app process
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates the home menu for this screen too.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home, menu);
		return true;
	}

	/**
	 * launch the market if needed
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// One view intent is built, and each handled item sets its own market URI.
		Intent intent = new Intent( Intent.ACTION_VIEW );
		switch (item.getItemId())
		{
			case R.id.rate_this_app:
				// Opens this app's page in the market app.
				intent.setData( Uri.parse( "market://details?id=com.rendanix.android.crocodileroulette" ) );
				startActivity( intent );
				break;

			case R.id.other_app_pbs:
				// Opens a market search for the publisher's other apps.
				intent.setData(Uri.parse("market://search?q=pub:\"PB Softwares\""));
				startActivity(intent);
				break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	/*
	 * message if user leaves game 
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// The back key opens a confirmation dialog instead of closing the round at once.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.attention));
			builder.setMessage(getResources().getString(R.string.attention_message));
			builder.setPositiveButton( getResources().getString(R.string.ok) , new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Only the positive button finishes the activity, ending the round.
					context.finish();
				}
			});

			// A null listener means the negative button just closes the dialog and the round
			// continues.
			builder.setNegativeButton( getResources().getString(R.string.quitter),null); 
			builder.create().show();
			// consume the key so the activity only closes after confirmation
			return true;
		}

		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
