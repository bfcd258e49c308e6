package com.cylara.shejian.base;

import com.billy.volley.ParseError;
import com.billy.volley.a.h;
import com.billy.volley.a.m;
import com.billy.volley.k;
import com.billy.volley.n;
import com.billy.volley.o;
import com.billy.volley.p;
import com.billy.volley.r;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GbkJsonRequest extends m
{
  public GbkJsonRequest(String url, p listener, o errorListener)
  {
    super(url, listener, errorListener);
  }

  // The response body is decoded as GBK before being parsed as JSON.
  @Override
  protected final n a(k response)
  {
    try
    {
      // If the runtime lacks the "GBK" charset, the exception is wrapped in a ParseError below.
      String body = new String(response.b, "GBK");
      // Invalid JSON, or a body that is not a JSON object, is wrapped in a ParseError instead of
      // being thrown.
      JSONObject jsonObject = new JSONObject(body);
      return n.a(jsonObject, h.a(response));
    }
    catch (UnsupportedEncodingException e)
    {
      return n.a(new ParseError(e));
    }
    catch (JSONException e)
    {
      return n.a(new ParseError(e));
    }
  }

  @Override
  public final r p() {
	    return super.p();
	  }
}
