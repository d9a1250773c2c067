]HIS@WVLJK@KFJALKBpqc/HDUS@WVLJKJWL@KQDQLJKJWQMJBJKDIRLAQMM@LBMQQLI@RLAQMQLI@M@LBMQ/UWJU@WQL@V/UWJU@WQ\KDH@VFJW@VSDIP@		
/UWJU@WQ\KDH@HJS@SDIP@
/UWJU@WQ\KDH@QDWB@QSDIP@GDG\
/UWJU@WQ\KDH@IJJUSDIP@
/UWJU@WQ\KDH@GDG\fMDKF@SDIP@	
/UWJU@WQ\KDH@M@IU@WfMDKF@SDIP@	
/
UWJU@WQL@V/QLI@V@QCLWVQBLAKDH@@I@H@KQVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@e

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@r

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@e

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@e

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@HDBLFVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@M

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@L

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@O

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@U

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@KPHG@WVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@
QLI@V@Q/ID\@WKDH@@I@H@KQVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@M@IU@WVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@UWJAPF@WVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@KPHG@WVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@AfJS@WLKBVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/
HDU/