/*
 * Base for requests whose JSON answer a subclass turns into a code through parse, with an optional
 * file cache and page tracking. The delegate, which a subclass must set, is both the request
 * DataLoader sends and the holder of page and page-size state. Network text arrives in
 * onLoadResult and cached text in loadFromCache; both post a notifier to the main-thread handler,
 * so the listener is called there. A network result with code 1000 that arrives while the state is
 * idle replaces the cached text.
 */
package com.evredex.drugshop.net;

import android.content.Context;
import android.os.Handler;

import com.evredex.drugshop.app.FileCache;

public abstract class CallbackRequest extends DataLoader {

	protected JsonRequestBase delegate;
	ResultListener listener;

    /**
     * When true, the delegate is told to skip paging, the page methods leave its page alone, and
     * only then can the page size be set or read.
     */
    public boolean offline;
	
	private final int stateIdle = 0;
	private final int stateReady = 1;
	private final int stateFetch = 2;
	private final int stateDone = 3;

	private int state;
	private Handler handler;
	
	private boolean useCache = false;
	int cacheLimit;

	FileCache cacheFile;
	
	int pageIndex;
	
	public CallbackRequest(Context context, String url) {
		super(context, url);
		offline = false;
		cacheLimit = 180;
		pageIndex = 1;
		state = stateIdle;
		useCache = false;
		handler = new Handler(context.getMainLooper());
	}

    public CallbackRequest(Context context, String url, String cacheName) {
        super(context, url);
        offline = false;
        cacheLimit = 180;
  		pageIndex = 1;
        state = stateIdle;
        useCache = true;
        cacheFile = new FileCache(context, cacheName);
        handler = new Handler(context.getMainLooper());
    }
	
    @Override
    protected RequestBase createRequest()
    {
        return delegate;
    }
	
	/**
	 * Limit in seconds that TimeNotifier checks against the cache file's age; without a cache it
	 * is forced to 0, and with one a value of 0 or less keeps the default 180.
	 */
	public void setCacheLimit(int sec){
		if(useCache){
			if(sec > 0)
				cacheLimit = sec;
		}else
			cacheLimit = 0;
	}
	
    public void setOffline(boolean offline){
    	if(delegate != null)
        	delegate.setNoPaging(offline);
    	this.offline = offline;
	}
    
    public void setPageSize(int size){
    	if(offline){
        	if(delegate != null)
        		delegate.setPageSize(size);
    	}
	}
    
    public int getPageSize(){
    	if(offline){
			if(delegate != null)
				return delegate.getPageSize();
    	}
    	return 0;
	}
    
    

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

	public void loadMore() {
		// The fetch state, unlike the idle state set by refresh, reset and loadPrevious, keeps
		// this result out of the cache.
		state = stateFetch;
		if(delegate != null){	
			if(!offline)
				delegate.setPage(pageIndex);
		}
		load();
	}

	public void refresh(){
		state = stateIdle;
		if(delegate != null){
			if(!offline)
				delegate.resetPage();
		}
		if(useCache)
			loadFromCache();
		else
			load();
	}
	
	public void loadPrevious(){
		state = stateIdle;
		if(delegate != null){
			if(!offline)
				delegate.advancePage(pageIndex);

		}
		load();
	}
	
	public void reset(){
		state = stateIdle;
		if(delegate != null){
			if(!offline)
				delegate.resetPage();
		}
        load();
	}

	public int getCurrentPage(){
		int page = 1;
		if(delegate != null){
			if(!offline)
				page = delegate.getPage();
		}
		return page;
	}

	public void reload(){
		refresh();
	}

	private void loadFromCache(){
		int code = -1;
		if(cacheFile != null){
			String cachedText = cacheFile.readText();
			if(cachedText == null || cachedText.equals("")){
				load();
			}else{
				try {
						code = parse(cachedText);
					} catch (Exception e) {
						e.printStackTrace();
					}
				handler.post(new TimeNotifier(this, code));
			}
		}
	}

    @Override
	protected void onLoadResult(int status, String result) {
		// -999 reaches the listener when the status is nonzero or parse throws; an empty body
		// returns with no callback at all.
		int code = -999;
		
		if(status == 0){
			try {
				if(result.equals(""))
					return;
				code = parse(result);
				if(state == stateIdle){
					if(useCache){
						if(code == 1000)
							cacheFile.writeText(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handler.post(new ResultNotifier2(this, code));
	}

    public abstract int parse(String src);


}
