/*
 * Volley JSON-object request that decodes the response bytes as GBK text and then parses them into
 * a JSONObject, with the cache entry built from the response headers. A decoding failure and a
 * parsing failure are both turned into a ParseError, which Volley sends to the error listener
 * instead of the success listener.
 */
package com.cylara.shejian.base;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GbkJsonRequest extends JsonObjectRequest
{
  public GbkJsonRequest(String url, Listener listener, ErrorListener errorListener)
  {
    super(url, listener, errorListener);
  }

  // The response body is decoded as GBK before being parsed as JSON.
  @Override
  protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response)
  {
    try
    {
      String body = new String(response.data, "GBK");
      JSONObject jsonObject = new JSONObject(body);
      return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
    }
    catch (UnsupportedEncodingException e)
    {
      // Reached only if the runtime has no GBK charset.
      return Response.error(new ParseError(e));
    }
    catch (JSONException e)
    {
      // A malformed body, or one whose top level is not a JSON object (such as an array), ends
      // here.
      return Response.error(new ParseError(e));
    }
  }

  /**
   * Keeps the inherited priority unchanged.
   */
  @Override
  public final Priority getPriority() {
	    return super.getPriority();
	  }
}
