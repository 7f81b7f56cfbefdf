package com.taltarix.pwall;

public class SizeAuxClasses
{
    public class SizeVAxisStruct{
        public long min,max;
        public String label;
		// Constructor
   	 	public SizeVAxisStruct(){ 
			min=0;
			max=0;
			label = null;
		} 
	};

	public class SizeLAxisStruct{
        public String pattern;
		public SizeLAxisStruct(){
			pattern = null;
		}
	};

    public class TypeVAxisStruct{
        public long count;
        public String pattern, label;
        public TypeVAxisStruct(){
            count =0;
            pattern = null;
            label = null;
        }
    };
}
