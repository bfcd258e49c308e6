/*
 * Grid of image slots for picking pictures: a first row of slots and a second row that appears
 * once the fifth picture is added. addImage stores each bitmap with its caption, refills every
 * filled slot and makes the next slot visible. onClick runs the listener only for a tap on the
 * slot after the last filled one, or on any slot while the grid is empty. Once nine images are
 * held, no tap runs the listener.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylara.shejian.R;

import java.util.ArrayList;
import java.util.List;

public class InputImageArea extends LinearLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private ImageView fifthImage;
    private ImageView sixthImage;
    private ImageView seventhImage;
    private ImageView eighthImage;
    private ImageView ninthImage;
    private ImageView tenthImage;
    
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    
    /**
     * Holds BitmapInfo entries in the order added; entry index 0 goes to firstImage and so on up
     * to index 8 in ninthImage.
     */
    private List images;
    
    private SimpleAction listener;
    
    public InputImageArea(Context context) {
        super(context);
        initViews();
    }

    public InputImageArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        // Created before inflating, so getItems never returns null.
        images = new ArrayList();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.input_image_area, this, true);
        firstImage = (ImageView)this.findViewById(R.id.input_image_first);
        firstImage.setOnClickListener(this);
        secondImage = (ImageView)this.findViewById(R.id.input_image_second);
        secondImage.setOnClickListener(this);
        thirdImage = (ImageView)this.findViewById(R.id.input_image_third);
        thirdImage.setOnClickListener(this);
        fourthImage = (ImageView)this.findViewById(R.id.input_image_forth);
        fourthImage.setOnClickListener(this);
        fifthImage = (ImageView)this.findViewById(R.id.input_image_fifth);
        fifthImage.setOnClickListener(this);
        sixthImage = (ImageView)this.findViewById(R.id.input_image_first2);
        sixthImage.setOnClickListener(this);
        seventhImage = (ImageView)this.findViewById(R.id.input_image_second2);
        seventhImage.setOnClickListener(this);
        eighthImage = (ImageView)this.findViewById(R.id.input_image_third2);
        eighthImage.setOnClickListener(this);
        ninthImage = (ImageView)this.findViewById(R.id.input_image_forth2);
        ninthImage.setOnClickListener(this);
        tenthImage = (ImageView)this.findViewById(R.id.input_image_fifth2);
        tenthImage.setOnClickListener(this);
        firstRow = (LinearLayout)this.findViewById(R.id.linear_first);
        secondRow = (LinearLayout)this.findViewById(R.id.linear_second);
    }
    
    /**
     * Returns the list itself; changes made through it skip the slot updates done in addImage.
     */
    public final List getItems()
    {
        return images;
    }

    /**
     * The caption is only stored with the bitmap; this view never shows it.
     */
    public final void addImage(Bitmap bitmap, String caption) {
        BitmapInfo bitmapInfo = new BitmapInfo();
        bitmapInfo.bitmap = bitmap;
        bitmapInfo.text = caption;
        images.add(bitmapInfo);
        // 依次填充已选图片，并显示下一个添加位置
        switch (images.size())
        {
        // Cases fall through, so every slot up to the new size is refilled and the slot after the
        // last picture is made visible. Example: the third image enters at case 3, fills slots 3,
        // 2 and 1, and shows slots 4, 3 and 2. A size above nine matches no case, so such an image
        // is stored but no slot changes.
        case 9:
            ninthImage.setImageBitmap(((BitmapInfo) images.get(8)).bitmap);
            tenthImage.setVisibility(View.VISIBLE);
        case 8:
            eighthImage.setImageBitmap(((BitmapInfo) images.get(7)).bitmap);
            ninthImage.setVisibility(View.VISIBLE);
        case 7:
            seventhImage.setImageBitmap(((BitmapInfo) images.get(6)).bitmap);
            eighthImage.setVisibility(View.VISIBLE);
        case 6:
            sixthImage.setImageBitmap(((BitmapInfo) images.get(5)).bitmap);
            seventhImage.setVisibility(View.VISIBLE);
        case 5:
            // From the fifth image on, the second row is shown so the sixth slot can appear.
            secondRow.setVisibility(View.VISIBLE);
            fifthImage.setImageBitmap(((BitmapInfo) images.get(4)).bitmap);
            sixthImage.setVisibility(View.VISIBLE);
        case 4:
            fourthImage.setImageBitmap(((BitmapInfo) images.get(3)).bitmap);
            fifthImage.setVisibility(View.VISIBLE);
        case 3:
            thirdImage.setImageBitmap(((BitmapInfo) images.get(2)).bitmap);
            fourthImage.setVisibility(View.VISIBLE);
        case 2:
            secondImage.setImageBitmap(((BitmapInfo) images.get(1)).bitmap);
            thirdImage.setVisibility(View.VISIBLE);
        case 1:
            firstImage.setImageBitmap(((BitmapInfo) images.get(0)).bitmap);
            secondImage.setVisibility(View.VISIBLE);
            // Only case 1 breaks, so every matched case ends after filling the first slot.
            break;
        }
    }
    
    public final void setListener(SimpleAction listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
       if(listener!=null)
       {
           // 只有点击下一个空位时才触发添加
           int size = images.size();
           // With no images, a tap on any of the ten slots runs the listener. After that, only the
           // slot right after the last filled one does; for example, at size 3 only fourthImage
           // runs it.
           if(size==0)
           {
               listener.run();
           }
           else if(size==1)
           {
               if(v==secondImage)
               {
                   listener.run();
               }
           }
           else if(size==2)
           {
               if(v==thirdImage)
               {
                   listener.run();
               }
           }
           else if(size==3)
           {
               if(v==fourthImage)
               {
                   listener.run();
               }
           }
           else if(size==4)
           {
               if(v==fifthImage)
               {
                   listener.run();
               }
           }
           else if(size==5)
           {
               if(v==sixthImage)
               {
                   listener.run();
               }
           }
           else if(size==6)
           {
               if(v==seventhImage)
               {
                   listener.run();
               }
           }
           else if(size==7)
           {
               if(v==eighthImage)
               {
                   listener.run();
               }
           }
           else if(size==8)
           {
               // At size 8 only ninthImage runs the listener. At size 9 no branch matches, so no
               // slot, tenthImage included, runs it.
               if(v==ninthImage)
               {
                   listener.run();
               }
           }
       }
        
    }
}
