/*
 * Keeps a floating, draggable panel above other apps and walks a user through a list of
 * destinations, sending each to the TMap app for routing. onCreate builds the overlay window from
 * the page layout and adds drag handling. onStartCommand takes the destination array, the detail
 * array and a start index from the intent, starts a route to that entry, and wires the menu, next,
 * previous and detail buttons. Those buttons share the index i and the tmaptapi field, which exist
 * only after onStartCommand has run. onDestroy removes the panel.
 */
package com.syvovik;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.Tmap.TMapTapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class previous_FlyBitch2 extends Service {
	
    private WindowManager windowManager;
    /**
     * Overlay root made in onCreate. Buttons are looked up through it and listeners attach to it,
     * and onDestroy detaches it.
     */
    private View chatHead;
    /**
     * Index into the destination array. It starts from the intent and changes on next and previous
     * presses. The delayed start and the detail button use whatever value it holds when they run.
     */
    int i = 0;
    /**
     * Replaced on each onStartCommand by initTmapAPI, and null before the first one.
     */
    private TMapTapi tmaptapi;
    


//오버라이드되서 바인드서비스 받을 것이 아니기 때문에, 사용하지 않고, null로 둔다
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
//화면에 최상위에 버튼을 실행되도록 하기 위하여, getSystemService를 windowmanager객체에 넣어준다
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        
//레이아웃 Inflater를 통해서, 버튼모양을 XML에서 그대로 긁어온다.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // No parent is given because the window manager hosts this view directly.
        chatHead = inflater.inflate(R.layout.page, null, false);
        
//이 윈도우가 어떻게 보일 것인가에 대한 속성을 지정하는 LayoutParams를 만든다.
//가로와 세로가 둘다 -2(생김새에 따라서 크기를 맞춘다는 뜻)이고, 다른 앱 위에 떠 있으며 포커스는 받지 않는다.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        //To set top Left co-ordinates
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Top-left gravity makes x and y offsets from the screen's top-left corner: the panel
        // appears at the left edge, 100 pixels down.
        params.x = 0;
        params.y = 100;
        // Shows the panel. The drag handler below repositions it by editing these params.
        windowManager.addView(chatHead, params);
        
        try{
        // 드래그하면 창의 위치를 옮긴다.
        chatHead.setOnTouchListener(new View.OnTouchListener() {
            // Points at the same params object, so edits made on each move are the ones passed
            // back to updateViewLayout.
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            // A move sets the window to its position at the last down plus the raw finger offset
            // since then. For example, with the window at (0, 100) and a down at raw (200, 400), a
            // move to (260, 430) yields x = 60 and y = 130.
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        //remember the initial position.
                        initialX = paramsF.x;
                        initialY = paramsF.y;

                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                        //Update the layout with new X & Y coordinate
                        windowManager.updateViewLayout(chatHead, paramsF);
                        return false;
                }
                // All paths return false, so the touch is never reported as handled here.
                return false;
            }



        });
        }catch (Exception e) {

    }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// name is a JSON array of objects with x and y. detail is read at the same index for a, b
    	// and c. The handlers below capture both strings.
    	final String jsonStr = intent.getStringExtra("name");
    	final String jsonDet = intent.getStringExtra("detail");

    	String i_check = intent.getStringExtra("i_check");
    	// An absent or non-numeric i_check makes parseInt throw, and this method does not catch
    	// it.
    	int new_i = Integer.parseInt(i_check);

    	i=new_i;
    	// Has to come before any StartNavi call, since route requests use tmaptapi.
    	initTmapAPI();
   
        // One second later this reads i at run time, so a button press in between changes which
        // entry is used. The route is requested only when TMap is installed, otherwise a toast
        // appears.
        chatHead.postDelayed(new Runnable() {
        	
            @Override
            public void run() {
            	
            	try{
            		JSONArray jsonarray = new JSONArray(jsonStr);
            		JSONObject jsonobject = jsonarray.getJSONObject(i);
            		String x = jsonobject.getString("x");
            		String y = jsonobject.getString("y");
            		
            	boolean isTmapApp = tmaptapi.isTmapApplicationInstalled();
            	if(isTmapApp) {
            		if(i != 0)
            			StartNavi(x, y, "선택된 목적지");
            		else
            			StartNavi(x, y, "첫번째 목적지");
            		}

            		else {
            			Toast.makeText(getApplicationContext(), "티맵이 설치되지 않았습니다", Toast.LENGTH_SHORT).show();
            	}
            	}catch(JSONException e){
            		e.printStackTrace();
            	}
            }
        }, 1000);
        
        // This immediate request reads the same entry without the installation check. Its label
        // comes from new_i, so index 0 gets the first-destination text.
        try{
            JSONArray jsonarray = new JSONArray(jsonStr);
            JSONObject jsonobject = jsonarray.getJSONObject(i);
            String x = jsonobject.getString("x");
            String y = jsonobject.getString("y");
            if(new_i != 0)
            	StartNavi(x, y, "선택된 목적지");
            else
            	StartNavi(x, y, "첫번째 목적지");
            	}catch(JSONException e1){
                	e1.printStackTrace();
                }
        
//메뉴 버튼: 누르면 메뉴와 3번 버튼이 5초 동안 보인다.
        Button btn0 = (Button) chatHead.findViewById(R.id.ButtonMenu);
        // Every press schedules a separate five-second hide and earlier ones still fire. Presses
        // at 0 s and 4 s leave the menu hidden at 5 s.
        btn0.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  final LinearLayout MenuView = (LinearLayout) chatHead.findViewById(R.id.MenuButtons);
        	  MenuView.setVisibility(View.VISIBLE);
        	  MenuView.postDelayed(new Runnable(){
      			public void run(){
           			MenuView.setVisibility(View.GONE);
      			}
      		}, 5*1000); 
        	  final Button Button3 = (Button)chatHead.findViewById(R.id.Button3);
        	  Button3.setVisibility(View.VISIBLE);
        	  Button3.postDelayed(new Runnable(){
        			public void run(){
             			Button3.setVisibility(View.GONE);
        			}
        		}, 5*1000); 
          }
        });
        
        Button btn1 = (Button) chatHead.findViewById(R.id.Button1);
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	//다음 인덱스의 목적지로 넘어간다.
            		try{
                		JSONArray jsonarray = new JSONArray(jsonStr);
                		// The increment happens before the check and is undone past the end. For
                		// four entries at i = 3, i becomes 4, fails 4 < 4, drops back to 3, and
                		// the last-entry toast shows.
                		i++;
                		if(i < jsonarray.length())
                		{
                		JSONObject jsonobject = jsonarray.getJSONObject(i);
                		String x = jsonobject.getString("x");
                		String y = jsonobject.getString("y");
                		// If TMap is not installed the index still stays advanced, so the
                		// following press moves on from there.
                		boolean isTmapApp = tmaptapi.isTmapApplicationInstalled();
                				if(isTmapApp) {
                				StartNavi(x, y, "다음 목적지");
                		}
                				else
                					Toast.makeText(getApplicationContext(),"티맵이 설치되지 않았습니다",Toast.LENGTH_SHORT).show();
                		}
                		else
                		{
                			i--;
                			Toast.makeText(previous_FlyBitch2.this, "현 목적지가 리스트의 마지막입니다.", Toast.LENGTH_SHORT).show();
                		}
                		
                		}catch(JSONException e)
                			{
                			e.printStackTrace();
                			}	
            
            }
        });
        
        Button btn2 = (Button) chatHead.findViewById(R.id.Button2);
        btn2.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		try{
            		JSONArray jsonarray = new JSONArray(jsonStr);
            		// The decrement happens before the check and is undone below zero. At i = 0 it
            		// becomes -1, fails i >= 0, goes back to 0, and the first-entry toast shows.
            		i--;
                    if( i >= 0)
                    {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String x = jsonobject.getString("x");
                    String y = jsonobject.getString("y");
                    boolean isTmapApp = tmaptapi.isTmapApplicationInstalled();
                    if(isTmapApp) {
                    	if(i == 0)
                    	Toast.makeText(previous_FlyBitch2.this, "첫번째 목적지", Toast.LENGTH_SHORT).show();
                    	else
                    		Toast.makeText(previous_FlyBitch2.this, "이전 목적지", Toast.LENGTH_SHORT).show();
                    	// The empty label keeps StartNavi from adding a second toast after the one
                    	// shown above.
                    	StartNavi(x, y, "");
            		}

            		else
            			Toast.makeText(getApplicationContext(),"티맵이 설치되지 않았습니다",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                    	i++;
                    	Toast.makeText(previous_FlyBitch2.this, "현 목적지가 첫번째 목적지입니다.", Toast.LENGTH_SHORT).show();
                    }
            		
            		}catch(JSONException e)
            			{
            			e.printStackTrace();
            			}
            }
        });
        
        Button btn3 = (Button) chatHead.findViewById(R.id.Button3);
        btn3.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		try {
        			// The detail string is parsed on each press and indexed by the current i. If
        			// the index is beyond its length, JSONException is thrown, caught and printed.
        			final JSONArray jsondetail = new JSONArray(jsonDet);          
        			JSONObject jsondetobj = jsondetail.getJSONObject(i);
        			String a = jsondetobj.getString("a");
        			String b = jsondetobj.getString("b");
        			String c = jsondetobj.getString("c");
        			// The a, b and c values are shown together, separated by blank lines, in a
        			// long toast.
        			String abc = a+"\n\n"+b+"\n\n"+c;
        			Toast.makeText(previous_FlyBitch2.this, abc , Toast.LENGTH_LONG).show();
        		} catch(JSONException e)
        		{
        			e.printStackTrace();
        		}
        		
        	}
        	
        }
        		
        		
        		);
        

        
        // A killed service is restarted with its last intent redelivered, so the extras are parsed
        // again.
        return START_REDELIVER_INTENT;
    }
    
    private void initTmapAPI() {

        // create instance
        tmaptapi = new TMapTapi(this);
        // Gives the new instance its API key before any route call uses it.
        tmaptapi.setSKTMapAuthentication("YOUR_TMAP_API_KEY");
    }
    
    private void StartNavi(String x,String y, String t)
    {
    	// Both coordinates are parsed from JSON strings. A bad number throws
    	// NumberFormatException, and no caller handles it.
    	float xc = Float.parseFloat(x);
    	float yc = Float.parseFloat(y);
    	// The previous-button handler passes the literal "", which is the same interned object, so
    	// this reference check suppresses the toast for that call.
    	if(t!="")
    		Toast.makeText(previous_FlyBitch2.this, t, Toast.LENGTH_SHORT).show();
    	// Asks the TMap app to route to the point under a fixed name, x then y.
    	tmaptapi.invokeRoute("목적지", xc, yc);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal when onCreate never produced the view.
        if (chatHead != null) windowManager.removeView(chatHead);
    }
}
