/*
 * Runs a started service that draws a draggable floating panel over other apps and uses it to step
 * through a list of destinations, handing each one to the TMap app for route guidance. onCreate
 * inflates the page layout into an overlay window and wires dragging. onStartCommand reads the
 * destination JSON, the detail JSON and a start index from the intent, requests a route to that
 * index, and attaches the menu, next, previous and detail handlers. Those handlers share the index
 * field i and the tmaptapi instance, so onStartCommand must run before any button is used.
 * onDestroy takes the overlay down.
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

public class FlyBitch2 extends Service {
	
    private WindowManager windowManager;
    /**
     * The inflated overlay root, created once in onCreate. Every button lookup and listener hangs
     * off it, and onDestroy removes it from the window manager.
     */
    private View chatHead;
    /**
     * Current position in the destination array. It is set from the intent and moved by the next
     * and previous buttons. The delayed start and the detail button read its value when they run.
     */
    int i = 0;
    /**
     * Built anew on every onStartCommand by initTmapAPI, and null until the first start command
     * arrives.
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
        // Inflated with no parent because the window manager, not a view hierarchy, hosts this
        // view.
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
        // With top-left gravity, x and y are offsets from the screen's top-left corner, so the
        // panel starts at the left edge, 100 pixels down.
        params.x = 0;
        params.y = 100;
        // Puts the panel on screen. The drag listener below moves it by changing these same
        // params.
        windowManager.addView(chatHead, params);
        
        try{
        // 드래그하면 창의 위치를 옮긴다.
        chatHead.setOnTouchListener(new View.OnTouchListener() {
            // Refers to the same params object added above, so the values changed on a move are
            // the ones updateViewLayout applies.
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            // Each move places the window at its position on the last down plus the finger's raw
            // travel since then. For example, a down at raw (300, 500) with the window at (0,
            // 100), followed by a move to (350, 480), gives x = 50 and y = 80.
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
                // Every branch returns false, so this listener never reports the touch as
                // consumed.
                return false;
            }



        });
        }catch (Exception e) {

    }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// name holds a JSON array of objects with x and y fields. detail holds an array read at
    	// the same index for its a, b and c fields. Both are captured by the handlers below.
    	final String jsonStr = intent.getStringExtra("name");
    	final String jsonDet = intent.getStringExtra("detail");

    	String i_check = intent.getStringExtra("i_check");
    	// The start index arrives as a string. A missing or non-numeric extra makes parseInt
    	// throw, and nothing here catches it.
    	int new_i = Integer.parseInt(i_check);

    	i=new_i;
    	// Must run before any StartNavi call, because every route request goes through tmaptapi.
    	initTmapAPI();
   
        // After one second this reads the entry at i as it is when the task runs, not as it was
        // when posted. It requests the route only if TMap is installed and otherwise shows a
        // toast.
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
        
        // This immediate request uses the same entry but skips the installation check. The label
        // depends on new_i, so index 0 shows the first-destination text.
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
        // Each press posts its own five-second hide, and earlier hides still run. Pressing at 0 s
        // and again at 3 s hides the menu at 5 s.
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
                		// The index advances before the bounds check and steps back if it passes
                		// the end. With three entries and i = 2, i becomes 3, fails 3 < 3, returns
                		// to 2, and the last-entry toast shows.
                		i++;
                		if(i < jsonarray.length())
                		{
                		JSONObject jsonobject = jsonarray.getJSONObject(i);
                		String x = jsonobject.getString("x");
                		String y = jsonobject.getString("y");
                		// When TMap is missing the index has still moved, so the next press
                		// continues from the new position.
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
                			Toast.makeText(FlyBitch2.this, "현 목적지가 리스트의 마지막입니다.", Toast.LENGTH_SHORT).show();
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
            		// The index moves back first and is restored on underflow. From i = 0 it goes
            		// to -1, fails i >= 0, returns to 0, and the first-entry toast shows.
            		i--;
                    if( i >= 0)
                    {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String x = jsonobject.getString("x");
                    String y = jsonobject.getString("y");
                    boolean isTmapApp = tmaptapi.isTmapApplicationInstalled();
                    if(isTmapApp) {
                    	if(i == 0)
                    	Toast.makeText(FlyBitch2.this, "첫번째 목적지", Toast.LENGTH_SHORT).show();
                    	else
                    		Toast.makeText(FlyBitch2.this, "이전 목적지", Toast.LENGTH_SHORT).show();
                    	// Passes an empty label so StartNavi adds no toast after the one chosen
                    	// just above.
                    	StartNavi(x, y, "");
            		}

            		else
            			Toast.makeText(getApplicationContext(),"티맵이 설치되지 않았습니다",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                    	i++;
                    	Toast.makeText(FlyBitch2.this, "현 목적지가 첫번째 목적지입니다.", Toast.LENGTH_SHORT).show();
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
        			// Parses the detail array again on each press and reads the entry at the
        			// current i. An index past its end throws JSONException, which is caught and
        			// only printed.
        			final JSONArray jsondetail = new JSONArray(jsonDet);          
        			JSONObject jsondetobj = jsondetail.getJSONObject(i);
        			String a = jsondetobj.getString("a");
        			String b = jsondetobj.getString("b");
        			String c = jsondetobj.getString("c");
        			// The three fields are joined with blank lines between them into one long
        			// toast.
        			String abc = a+"\n\n"+b+"\n\n"+c;
        			Toast.makeText(FlyBitch2.this, abc , Toast.LENGTH_LONG).show();
        		} catch(JSONException e)
        		{
        			e.printStackTrace();
        		}
        		
        	}
        	
        }
        		
        		
        		);
        

        
        // If the system kills the service, it restarts it with the last intent, so the JSON and
        // index extras are read again.
        return START_REDELIVER_INTENT;
    }
    
    private void initTmapAPI() {

        // create instance
        tmaptapi = new TMapTapi(this);
        // Sets the API key on the fresh instance before any route request uses it.
        tmaptapi.setSKTMapAuthentication("YOUR_TMAP_API_KEY");
    }
    
    private void StartNavi(String x,String y, String t)
    {
    	// Coordinates arrive as strings from the JSON. A non-numeric value makes parseFloat throw
    	// NumberFormatException, which no caller catches.
    	float xc = Float.parseFloat(x);
    	float yc = Float.parseFloat(y);
    	// The empty literal passed by the previous-button handler is the same interned instance,
    	// so this reference test skips the toast for that call.
    	if(t!="")
    		Toast.makeText(FlyBitch2.this, t, Toast.LENGTH_SHORT).show();
    	// Hands the point to the TMap app as a route destination under a fixed label, x first and
    	// y second.
    	tmaptapi.invokeRoute("목적지", xc, yc);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only if onCreate got as far as inflating it.
        if (chatHead != null) windowManager.removeView(chatHead);
    }
}
